/*
 * Screen where the user picks a running target distance (10 km, half or full marathon) and a
 * target finishing time before moving on to the final plan-making step. Intent extras seed the
 * starting state: a train code sets the distance, an optional EXPECT_DURATION in seconds sets the
 * time, and three labels are shown as given. Picker dialogs are opened through the injected
 * presenter, which calls back changeTargetDistanceUI and targetDurationUI. Each selection sets a
 * flag and asks presenter.canBtnClick whether to enable the next button. next forwards the
 * collected values to the final step only when the duration in seconds is non-zero.
 */
package com.soltabex.iranshao.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.Const;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerDetailTrainInfoComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.TrainDetailInfoModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.MakeTrainingTargetPresenter;
import com.soltabex.iranshao.mvp.views.MakeTrainingTargetView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.SensorUtils;

import javax.inject.Inject;

public class MakeTrainingplanTargetA extends BaseA implements MakeTrainingTargetView{

    @BindView(R.id.tv_target_distance)
    TextView tvTargetDistance;
    @BindView(R.id.tv_target_duration)
    TextView tvTargetDuration;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.tv_full_marathon) TextView tvFullMarathon;
    @BindView(R.id.tv_half_marathon) TextView tvHalfMarathon;
    @BindView(R.id.tv_ten) TextView tvTen;

    private int targetDistacePosition = 0; // 0是10公里，1是半马，2是全马
    private int targetDurationPosition = 0;
    private String trainNo = "T";
    /**
     * Target time in seconds; 0 means no valid time has been chosen, and next refuses to continue
     * on 0.
     */
    private int execpetDuration = 0;
    /**
     * Set once a distance or a time has been chosen; both are passed to presenter.canBtnClick to
     * decide whether the next button is enabled.
     */
    private boolean canTargetDistance = false;
    private boolean canTargetDuration = false;

    //defaultIntent
    private String IntentTrainNo; //TrainNo
    private String recentRundistance;
    private String recentRunduration;
    private String lastMonthDistance;
    private String come4;
    private String fullmar;
    private String halfmar;
    private String ten;

    @Inject
    MakeTrainingTargetPresenter presenter;

    /**
     * Passes the current index so the presenter's distance picker can open on the present
     * selection.
     */
    @OnClick(R.id.ll_target_distance) void targetDistance(){
        presenter.initTargetDistance(this,targetDistacePosition);
    }

    @OnClick(R.id.ll_target_duration) void targetFuration(){

        //选择目标时间的时候要确定距离有赛事距离
        String targetDistance = tvTargetDistance.getText().toString().trim();
        // A time can only be picked after a distance is shown, because the duration picker depends
        // on targetDistacePosition.
        if(TextUtils.isEmpty(targetDistance)){
            AlertDialog mdialog= new AlertDialog.Builder(MakeTrainingplanTargetA.this,R.style.AppCompatAlertDialogStyle)
                    .setTitle("提示")
                    .setMessage("请先填写你的目标距离，才能给出合理的目标成绩!")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            mdialog.show();
        }else {
            presenter.initTargetDuration(this,targetDistacePosition);
        }

    }

    @OnClick(R.id.btn_next_step) void next(){
        // Checks the stored seconds rather than the duration label, so a time that was rejected as
        // zero still blocks this step.
        if(execpetDuration==0){

                AlertDialog mdialog= new AlertDialog.Builder(MakeTrainingplanTargetA.this,R.style.AppCompatAlertDialogStyle)
                        .setTitle("提示")
                        .setMessage("时间不能为0小时0分钟0秒，请重新选择!")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                mdialog.show();

        }else {
            // IntentTrainNo carries the distance code, kept in sync by changeTargetDistanceUI; the
            // duration is sent as a decimal string of seconds.
            Router.toMakeTrainingFinalStepA(this,recentRundistance,recentRunduration,lastMonthDistance
                    ,IntentTrainNo,execpetDuration+"",come4);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_training_target);
        // Fields must be bound before initIntent, which writes to tvTargetDuration,
        // tvTargetDistance and the label views.
        ButterKnife.bind(this);
        // From Lollipop on, lays content under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // initIntent already calls presenter.canBtnClick, so presenter must be non-null here;
        // attachView runs only after the initial UI is set.
        initIntent();
        initAppbar();
        presenter.attachView(this);

        SensorUtils.track(getApplicationContext(), "app_setPlan_goal_page");
    }

    private void initIntent(){

        recentRundistance = getIntent().getStringExtra("recent_run_distance");
        recentRunduration = getIntent().getStringExtra("recent_run_duration");
        lastMonthDistance = getIntent().getStringExtra("last_month_distance");
        IntentTrainNo= getIntent().getStringExtra(Const.INTENT_KEY_TRAIN_NO);
        String Duration= getIntent().getStringExtra("EXPECT_DURATION");
        come4 = getIntent().getStringExtra("come4");
        fullmar = getIntent().getStringExtra("fullmar");
        halfmar = getIntent().getStringExtra("halfmar");
        ten = getIntent().getStringExtra("ten");


        // A missing extra leaves the duration at 0; a present one must be a decimal integer, or
        // parseInt throws NumberFormatException.
        if(Duration !=null){
            execpetDuration = Integer.parseInt(Duration);
            if(execpetDuration!=0){
                initTargetDuration(execpetDuration);
            }
        }

        // Runs after the duration is set so that, when both extras are valid, this call sees both
        // flags true and can enable the button.
        initTargetDistace(IntentTrainNo);

        tvFullMarathon.setText(fullmar);
        tvHalfMarathon.setText(halfmar);
        tvTen.setText(ten);

    }

    /**
     * Splits seconds into hours, minutes and seconds; for example 5025 gives hh=1, mm=1425/60=23,
     * and ss=5025-3600-1380=45, shown as 1小时23分钟45秒.
     */
    private void initTargetDuration(int execpetDuration) {

        int hh = execpetDuration/3600;
        int mm = (execpetDuration%3600)/60;
        int ss = (execpetDuration-hh*3600-mm*60)/1;

        tvTargetDuration.setText(hh+"小时"+mm+"分钟"+ss+"秒");

        canTargetDuration = true;
        // On the first call from initIntent the distance flag is still false, so enabling the
        // button is left to the later distance setup.
        boolean canBtnClick  = presenter.canBtnClick(canTargetDistance,canTargetDuration);
        if(canBtnClick){
            btnNextStep.setEnabled(true);
            btnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
        }
    }

    /**
     * Maps the codes T, H and M to positions 0, 1 and 2 with matching labels; null or any other
     * code leaves the distance unset and the flag false.
     */
    private void initTargetDistace(String intentTrainNo) {
        // 选择了目标距离改变UI
        if("T".equals(intentTrainNo)){
            targetDistacePosition = 0;
            tvTargetDistance.setText("10公里");
            canTargetDistance = true;
            boolean canBtnClick  = presenter.canBtnClick(canTargetDistance,canTargetDuration);
            if(canBtnClick){
                btnNextStep.setEnabled(true);
                btnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
            }
        } else if("H".equals(intentTrainNo)){
            targetDistacePosition = 1;
            tvTargetDistance.setText("半程马拉松");
            canTargetDistance = true;
            boolean canBtnClick  = presenter.canBtnClick(canTargetDistance,canTargetDuration);
            if(canBtnClick){
                btnNextStep.setEnabled(true);
                btnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
            }
        }else if("M".equals(intentTrainNo)){
            targetDistacePosition = 2;
            tvTargetDistance.setText("全程马拉松");
            canTargetDistance = true;
            boolean canBtnClick  = presenter.canBtnClick(canTargetDistance,canTargetDuration);
            if(canBtnClick){
                btnNextStep.setEnabled(true);
                btnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
            }
        }
    }

    private void initAppbar() {
        AppBarUtil.initAppBarTranslate(this,"跑步目标");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen without passing anything forward.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

        // Supplies this activity, the app component and the user and train-detail modules to the
        // component, which fills the @Inject presenter field.
        DaggerDetailTrainInfoComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(appComponent)
                .userInfoModule(new UserInfoModule())
                .trainDetailInfoModule(new TrainDetailInfoModule())
                .build()
                .inject(this);
    }

    @Override
    public void changeTargetDistanceUI(int selectPosition,String disaceValue) {
        tvTargetDistance.setText(disaceValue);
        targetDistacePosition = selectPosition;
        // Translates the picker index back into the train code that next forwards; an index
        // outside 0 to 2 updates the label and position but keeps the previous code.
        switch(targetDistacePosition){
            case 0:
                IntentTrainNo = "T";
                break;
            case 1:
                IntentTrainNo = "H";
                break;
            case 2:
                IntentTrainNo = "M";
                break;
        }
        canTargetDistance = true;
        boolean canBtnClick  = presenter.canBtnClick(canTargetDistance,canTargetDuration);
        if(canBtnClick){
            btnNextStep.setEnabled(true);
            btnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
        }
    }

    @Override
    public void targetDurationUI(int currentHourPosition, int currentMinutePosition, int currentSecondPosition) {


        // 全马的小时选项从2小时起算
        // 如果是0：0：0直接弹个Dialog
        if(targetDistacePosition<2){
            // Below full marathon the hour index is used directly, for example positions 0, 45, 30
            // give 0*3600+45*60+30=2730 seconds.
            tvTargetDuration.setText(currentHourPosition+"小时"+currentMinutePosition+"分钟"+currentSecondPosition+"秒");
            execpetDuration = currentHourPosition*60*60+currentMinutePosition*60+currentSecondPosition;
        }else {
            // For full marathon the hour index is shifted by 2, so positions 1, 30, 0 mean 3 hours
            // 30 minutes, 3*3600+1800=12600 seconds; this branch can never reach 0.
            tvTargetDuration.setText((currentHourPosition+2)+"小时"+currentMinutePosition+"分钟"+currentSecondPosition+"秒");
            execpetDuration = (currentHourPosition+2)*60*60+currentMinutePosition*60+currentSecondPosition;
        }
        // A zero time is stored but not accepted: the dialog asks for a new choice,
        // canTargetDuration keeps its earlier value, and next will reject the 0.
        if(execpetDuration ==0){

            AlertDialog mdialog= new AlertDialog.Builder(MakeTrainingplanTargetA.this,R.style.AppCompatAlertDialogStyle)
                    .setTitle("提示")
                    .setMessage("时间不能为"+currentHourPosition+"小时"+currentMinutePosition+"分钟"+currentSecondPosition+"秒，请重新选择!")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            mdialog.show();
        }else {
            canTargetDuration = true;
            boolean canBtnClick  = presenter.canBtnClick(canTargetDistance,canTargetDuration);
            if(canBtnClick){
                btnNextStep.setEnabled(true);
                btnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
            }
        }


    }

    /**
     * Only forwards to the base class; onStop below does the same.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
