/*
 * Collects a user's gender, age, height and weight for a training plan, prefilling them from the
 * saved profile and sending the changes before moving on to heart-rate setup. onCreate binds the
 * views, reads the intent extras, attaches the injected presenter and asks it for the profile,
 * which comes back through showProfile. Each picker dialog writes its chosen value into a string
 * field and a label and sets a flag; once presenter.canbtnClick accepts the three flags, the
 * next-step button is restyled and enabled. next sends the values through changeUserProfile, and
 * showchageReponse routes onward with the heart rates kept from the profile and the intent extras.
 */
package com.soltabex.iranshao.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.customviews.PickDialogOneItem;
import com.soltabex.iranshao.customviews.PickDialogTwoItem;
import com.soltabex.iranshao.customviews.PickerViewAllen;
import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.entities.Const;
import com.soltabex.iranshao.entities.ProfileInfoResponse;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerDetailTrainInfoComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.TrainDetailInfoModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.MakeTrainingPlanPresenter;
import com.soltabex.iranshao.mvp.views.MakeTrainingPlanView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.SensorUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MakeTrainingPlanA extends BaseA implements MakeTrainingPlanView{

    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.btn_next_step)
    Button mBtnNextStep;
    /**
     * Filled by the component built in setupActivityComponent.
     */
    @Inject
    MakeTrainingPlanPresenter presenter;

    /**
     * Kept as the gender when neither radio button id matches in next.
     */
    private String gender = "male";
    /**
     * Age, height and weight are held as strings, taken either from the profile or from a picker;
     * null means not yet known and makes the matching picker open at a default row.
     */
    private String age;
    private String height;
    private String weight;
    /**
     * Start row for the one-column pickers, overwritten by setAge and setHeight before each use.
     */
    private int position = 0;
    /**
     * Each flag is set once its value exists and is never reset to false in this class; the three
     * flags are passed together to presenter.canbtnClick.
     */
    private boolean canage = false;
    private boolean canheight = false;
    private boolean canweight = false;
    /**
     * Start rows for the whole-kilogram column and the tenths column of the weight picker.
     */
    private int partOnePosition;
    private int partTwoPosition;
    /**
     * Read from the launching intent and forwarded unchanged to the next screen.
     */
    private String trainNo;
    private String expectDuration;
    private String come4;

    @OnClick(R.id.ll_age)
    void setAge(){//设置年龄
        // The rows hold the ages 8 to 88, so a row index plus 8 gives the age.
        final List<String> data = new ArrayList<String>();
        for (int i=8;i<89;i++){
            data.add(""+i);
        }
        // A known age opens at its own row, for example 30 gives row 22; with no age the picker
        // opens at row 17, which is 25.
        if (age != null){
            int ageInt = Integer.parseInt(age);
            position = ageInt-8;
        }else {
            position =17;
        }

        final PickDialogOneItem pickDialogOneItem = new PickDialogOneItem(this);
        pickDialogOneItem.setTitle("年龄设置");
        pickDialogOneItem.initData(data);
        pickDialogOneItem.setposition(position);
        pickDialogOneItem.setCanceledOnTouchOutside(false);
        pickDialogOneItem.show();
        // The listener is set after show; cancel only closes the dialog, while submit reads the
        // chosen row back from the dialog's picker.
        pickDialogOneItem.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv_pick_cancle:
                        pickDialogOneItem.dismiss();
                        break;
                    case R.id.tv_pick_submit:
                        PickerViewAllen pvAllenPickAge = pickDialogOneItem.getPvAllenPickAge();
                        int position = pvAllenPickAge.getPosition();
                        tvAge.setText(position+8+"岁");
                        age = ""+ (position+8);
                        pickDialogOneItem.dismiss();
                        canage = true;
                        // The button is only ever enabled here and is never disabled by this
                        // class.
                        boolean canbtnClick = presenter.canbtnClick(canage, canheight, canweight);
                        if (canbtnClick){
                            mBtnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
                            mBtnNextStep.setEnabled(true);
                        }
                        break;
                }
            }
        });
    }

    @OnClick(R.id.ll_height)
    void setHeight(){//身高设置
        final List<String> data = new ArrayList<String>();
        // The rows hold 120 to 219 cm, so a row index plus 120 gives the height.
        for (int i=120;i<220;i++){
            data.add(""+i);
        }
        if (height != null){
            // Parsed as a double and then truncated because a profile height may carry a decimal
            // part; 175.6 gives row 55. The default row 50 is 170.
            int heightInt = (int) Double.parseDouble(height);
            position = heightInt-120;
        }else {
            position = 50;
        }
        final PickDialogOneItem pickDialogOneItem = new PickDialogOneItem(this);
        pickDialogOneItem.setTitle("身高设置");
        pickDialogOneItem.initData(data);
        pickDialogOneItem.setposition(position);
        pickDialogOneItem.setCanceledOnTouchOutside(false);
        pickDialogOneItem.show();
        pickDialogOneItem.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv_pick_cancle:
                        pickDialogOneItem.dismiss();
                        break;
                    case R.id.tv_pick_submit:
                        PickerViewAllen pvAllenPickAge = pickDialogOneItem.getPvAllenPickAge();
                        int position = pvAllenPickAge.getPosition();
                        tvHeight.setText(position+120+"cm");
                        height = ""+ (position+120);

                        pickDialogOneItem.dismiss();
                        canheight = true;
                        boolean canbtnClick = presenter.canbtnClick(canage, canheight, canweight);
                        if (canbtnClick){
                            mBtnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
                            mBtnNextStep.setEnabled(true);
                        }
                        break;
                }
            }
        });
    }

    @OnClick(R.id.ll_weight)
    void setWeight(){//体重设置
        final List<String> inData = new ArrayList<String>();
        final List<String> flData = new ArrayList<String>();

        // The first column holds whole kilograms 30 to 159, and the second column holds tenths 0
        // to 9.
        for (int i=30;i<160;i++){
            inData.add(""+i);
        }
        for (int i=0;i<10;i++){
            flData.add(""+i);
        }
        if (weight != null){
            double weightDouble = Double.parseDouble(weight);
            // For 70.5, the first expression gives 70 after the cast, so row 40; the second gives
            // 705 % 10 = 5, so tenths row 5. The default rows 40 and 0 mean 70.0.
            int partOne = (int) (weightDouble * 10 / 10);
            int partTwo = (int) (weightDouble * 10 % 10);
            partOnePosition = partOne-30;
            partTwoPosition = partTwo;
        }else {
            partOnePosition = 40;
            partTwoPosition = 0;
        }

        final PickDialogTwoItem pickDialogTwoItem = new PickDialogTwoItem(this);
        pickDialogTwoItem.setTitle("体重设置");
        pickDialogTwoItem.setInData(inData);
        pickDialogTwoItem.setFlData(flData);
        pickDialogTwoItem.setInposition(partOnePosition);
        pickDialogTwoItem.setFlPosition(partTwoPosition);
        pickDialogTwoItem.setCanceledOnTouchOutside(false);
        pickDialogTwoItem.show();
        pickDialogTwoItem.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv_pick_cancle:
                        pickDialogTwoItem.dismiss();
                        break;
                    case R.id.tv_pick_submit:
                        PickerViewAllen pvAllenPickIn = pickDialogTwoItem.getPvAllenPickIn();
                        PickerViewAllen pvAllenPickFl = pickDialogTwoItem.getPvAllenPickFl();
                        int Inposition = pvAllenPickIn.getPosition();
                        int Flposition = pvAllenPickFl.getPosition();
                        // Row 40 with tenths row 5 gives 70 + 0.5 = 70.5, which is shown with "kg"
                        // and stored as the weight string.
                        double result = (Inposition+30) + Flposition * 0.1;
                        tvWeight.setText(result+"kg");
                        weight = ""+result;
                        pickDialogTwoItem.dismiss();

                        canweight = true;
                        boolean canbtnClick = presenter.canbtnClick(canage, canheight, canweight);
                        if (canbtnClick){
                            mBtnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
                            mBtnNextStep.setEnabled(true);
                        }
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_next_step)
    void next(){
        // Gender is read from the radio group only when the button is pressed, not on each change
        // of selection.
        int buttonId = rgSex.getCheckedRadioButtonId();
        switch (buttonId){
            case R.id.rb_male:
                gender = "male";
                break;
            case R.id.rb_female:
                gender = "female";
                break;
        }
        // The last two arguments are passed as null; the result comes back through
        // showchageReponse.
        presenter.changeUserProfile(gender,age,height,weight,null,null);
    }

    /**
     * Heart rates from the profile, held only so they can be passed to the next screen.
     */
    private String maxHeartRate;
    private String restingHeartRate;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with the activity, app, user-info and train-detail modules
        // and injects this activity, which fills presenter.
        DaggerDetailTrainInfoComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(appComponent)
                .userInfoModule(new UserInfoModule())
                .trainDetailInfoModule(new TrainDetailInfoModule())
                .build().inject(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_training_plan);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        // On Lollipop and newer the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option =View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        initAppBar();
        initIntent();

        // The view is attached before the profile request so that the reply can reach showProfile.
        presenter.attachView(this);
        presenter.getUseProfile();
        // Records that this page was opened.
        SensorUtils.track(getApplicationContext(), "app_setPlan_basicInfo_page");

    }

    private void initIntent() {
        trainNo = getIntent().getStringExtra(Const.INTENT_KEY_TRAIN_NO);
        expectDuration = getIntent().getStringExtra("EXPECT_DURATION");
        come4 = getIntent().getStringExtra("come4");
    }


    private void initAppBar() {
        AppBarUtil.initAppBarTranslate(this, "身体数据");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The app bar's home item closes this screen.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwards the stop so the presenter can end its work when the screen is no longer
        // visible.
        presenter.onStop();
    }

    @Override
    public void showProfile(ProfileInfoResponse profileInfoResponse) {
        // A failed profile leaves every field and flag unchanged, so the button keeps its current
        // state.
        if (profileInfoResponse.isSuccess()){
            age = profileInfoResponse.getAge();
            height = profileInfoResponse.getHeight();
            weight = profileInfoResponse.getWeight();
            String gender = profileInfoResponse.getGender();
            if (age != null){
                canage = true;
                tvAge.setText(age+"岁");
            }
            if (height != null){
                canheight = true;
                tvHeight.setText(height+"cm");
            }

            if (weight != null){
                canweight = true;
                tvWeight.setText(weight+"kg");
            }

            // Any gender other than "male", including an unexpected value, checks the female
            // button; a missing gender checks male.
            if (gender != null){
                if ("male".equals(gender)){
                    rbMale.setChecked(true);
                }else {
                    rbFemale.setChecked(true);
                }
            }else {
                rbMale.setChecked(true);
            }
            // Prefilled values alone can enable the button when canbtnClick accepts the flags.
            boolean canbtnClick = presenter.canbtnClick(canage, canheight, canweight);
            if (canbtnClick){
                mBtnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
                mBtnNextStep.setEnabled(true);
            }

            maxHeartRate = profileInfoResponse.getMax_heart_rate();
            restingHeartRate = profileInfoResponse.getResting_heart_rate();
        }
    }

    @Override
    public void showchageReponse(BaseResponse baseResponse) {
        // success is compared against the string "true"; any other value leaves the user on this
        // screen.
        if ("true".equals(baseResponse.success)){

            Router.roMakePlanHeart(this,maxHeartRate,restingHeartRate,trainNo,expectDuration,come4);
        }
    }
}
