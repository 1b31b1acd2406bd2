/*
 * Screen for setting a maximum and a resting heart rate while building a training plan. Both
 * values may arrive as intent extras, are held as strings, and can be picked from a 10–220 wheel
 * dialog or cleared. canMaxHeart and canRestingHeart record which values are set, and after
 * changes the presenter's canbtnClick decides whether the next button is enabled. Next sends both
 * values through changeUserProfile; a successful response, like skip, moves on to the
 * recent-run-status screen with the train number, expected duration and come4. onCreate must read
 * the intent before initView so pre-filled values show.
 */
package com.soltabex.iranshao.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.customviews.PickDialogOneItem;
import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.entities.Const;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerDetailTrainInfoComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.TrainDetailInfoModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.MakePlanHeartPresenter;
import com.soltabex.iranshao.mvp.views.MakePlanHeartView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.SensorUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MakeTrainPlanHeartA extends BaseA implements MakePlanHeartView{

    @BindView(R.id.tv_max_heart_rate)TextView tvMaxHeartRate;
    @BindView(R.id.tv_calm_heart_rate)TextView tvCalmHeartRate;
    @BindView(R.id.iv_clear_max_heart)ImageView ivClearMaxHeart;
    @BindView(R.id.iv_clear_resting_heart)ImageView ivClearRestingHeart;
    @BindView(R.id.btn_next_step) Button mBtnNextStep;
    @Inject MakePlanHeartPresenter presenter;
    /**
     * Wheel index preselected when no value is set; index i means i+10 bpm, so 180 shows 190 and
     * the resting default 65 shows 75.
     */
    private int maxHeartPosition = 180;
    private int restingHeartPosition = 65;
    private String maxHeart;
    private String restingHeart;
    /**
     * Set when a value is picked or came in the intent, and cleared by the clear buttons.
     */
    private boolean canMaxHeart = false;
    private boolean canRestingHeart = false;
    private String trainNo;
    private String expectDuration;
    private String come4;

    /**
     * Clears to an empty string, not null, so next then sends "" for this value. maxHeartPosition
     * keeps its last index, so the wheel reopens where it was.
     */
    @OnClick(R.id.iv_clear_max_heart) void clearMaxHeart(){
        maxHeart = "";
        tvMaxHeartRate.setText(maxHeart);
        ivClearMaxHeart.setVisibility(View.INVISIBLE);
        canMaxHeart = false;
        // Here the button state is recomputed both ways, since a value was just removed.
        if (presenter.canbtnClick(canMaxHeart, canRestingHeart)) {
            mBtnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
            mBtnNextStep.setEnabled(true);
        } else {
            mBtnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next_unable);
            mBtnNextStep.setEnabled(false);
        }
    }

    @OnClick(R.id.iv_clear_resting_heart) void clearRestingHeart(){
        restingHeart = "";
        tvCalmHeartRate.setText(restingHeart);
        ivClearRestingHeart.setVisibility(View.INVISIBLE);
        canRestingHeart = false;
        if (presenter.canbtnClick(canMaxHeart, canRestingHeart)) {
            mBtnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
            mBtnNextStep.setEnabled(true);
        } else {
            mBtnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next_unable);
            mBtnNextStep.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_next_step) void next(){
        // Navigation waits for the presenter to report back through setHeartSuccessResponse.
        presenter.changeUserProfile(null,null,null,null,maxHeart,restingHeart);
        SensorUtils.track(getApplicationContext(), "app_setPlan_heartRateInfo_page_next_click");
    }

    @OnClick(R.id.ll_max_heart_rate) void setmaxHeart(){
        final List<String> maxData = new ArrayList<>();
        // Builds "10" through "220" (211 entries), so list index = bpm − 10.
        for (int i = 10;i < 221;i++){
            maxData.add(i+"");
        }
        // A current value overrides the remembered index: "150" gives position 140.
        if (!TextUtils.isEmpty(maxHeart)){
            int maxheartInt = Integer.parseInt(maxHeart);
            maxHeartPosition = maxheartInt - 10;
        }
        PickDialogOneItem pickDialogOneItem = new PickDialogOneItem(this);
        pickDialogOneItem.setTitle("最大心率");
        pickDialogOneItem.initData(maxData);
        pickDialogOneItem.setposition(maxHeartPosition);
        // Not cancelable, so the dialog closes only through its cancel or submit text.
        pickDialogOneItem.setCancelable(false);
        pickDialogOneItem.show();
        pickDialogOneItem.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pick_cancle:
                        pickDialogOneItem.dismiss();
                        break;
                    case R.id.tv_pick_submit:
                        // The wheel index is mapped back to bpm, e.g. 140 becomes "150", for both
                        // the label and the stored value.
                        int position = pickDialogOneItem.getPvAllenPickAge().getPosition();
                        tvMaxHeartRate.setText(position+10 + "");
                        maxHeart = position+10+"";
                        pickDialogOneItem.dismiss();
                        ivClearMaxHeart.setVisibility(View.VISIBLE);
                        canMaxHeart = true;
                        // Enables next when the presenter accepts the two flags; this branch does
                        // not disable the button.
                        if (presenter.canbtnClick(canMaxHeart, canRestingHeart)) {
                            mBtnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
                            mBtnNextStep.setEnabled(true);
                        }
                        break;
                }
            }
        });
    }

    @OnClick(R.id.ll_calm_heart_rate) void setRestingHeart(){
        final List<String> restingData = new ArrayList<>();
        // Same 10–220 list as the max picker, with the same index = bpm − 10 mapping.
        for (int i = 10;i < 221;i++){
            restingData.add(i+"");
        }
        if (!TextUtils.isEmpty(restingHeart)){
            int restingheartInt = Integer.parseInt(restingHeart);
            restingHeartPosition = restingheartInt - 10;
        }
        PickDialogOneItem pickDialogOneItem = new PickDialogOneItem(this);
        pickDialogOneItem.setTitle("静息心率");
        pickDialogOneItem.initData(restingData);
        pickDialogOneItem.setposition(restingHeartPosition);
        pickDialogOneItem.setCancelable(false);
        pickDialogOneItem.show();
        pickDialogOneItem.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pick_cancle:
                        pickDialogOneItem.dismiss();
                        break;
                    case R.id.tv_pick_submit:
                        // Index 65 gives "75", which is shown and stored as the resting value.
                        int position = pickDialogOneItem.getPvAllenPickAge().getPosition();
                        tvCalmHeartRate.setText(position+10 + "");
                        restingHeart = position+10+"";
                        pickDialogOneItem.dismiss();
                        ivClearRestingHeart.setVisibility(View.VISIBLE);
                        canRestingHeart = true;
                        if (presenter.canbtnClick(canMaxHeart, canRestingHeart)) {
                            mBtnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
                            mBtnNextStep.setEnabled(true);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Leaves without saving heart values, going to the same screen a successful save leads to.
     */
    @OnClick(R.id.tv_skip_this_step) void skip(){
        SensorUtils.track(this, "app_setPlan_heartRateInfo_page_skip_click");
        Router.toRecentRunStatusA(this,trainNo,expectDuration,come4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeplan_heart);
        ButterKnife.bind(this);
        // On Lollipop and newer, the content is laid out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //获取5.0版本以上系统
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);//布局显示在状态栏上面
            getWindow().setStatusBarColor(Color.TRANSPARENT);//把状态栏设为透明
        }
        // initIntent must run first: initView reads the maxHeart and restingHeart it fills.
        initIntent();
        initAppbar();
        initView();
        presenter.attachView(this);
        SensorUtils.track(getApplicationContext(), "app_setPlan_heartRateInfo_page");
    }

    private void initView() {
        // Only a missing extra (null) leaves the value unset; an empty-string extra still counts
        // as set.
        if (null != maxHeart){
            tvMaxHeartRate.setText(maxHeart);
            ivClearMaxHeart.setVisibility(View.VISIBLE);
            canMaxHeart = true;
        }

        if (null != restingHeart){
            tvCalmHeartRate.setText(restingHeart);
            ivClearRestingHeart.setVisibility(View.VISIBLE);
            canRestingHeart = true;
        }

        // Unlike the clear handlers, this only enables the button and never disables it.
        if (presenter.canbtnClick(canMaxHeart, canRestingHeart)) {
            mBtnNextStep.setBackgroundResource(R.drawable.btn_makeplan_next);
            mBtnNextStep.setEnabled(true);
        }

    }

    private void initIntent(){
        maxHeart = getIntent().getStringExtra("maxheartrate");
        restingHeart = getIntent().getStringExtra("restingheartrate");
        trainNo = getIntent().getStringExtra(Const.INTENT_KEY_TRAIN_NO);
        expectDuration = getIntent().getStringExtra("EXPECT_DURATION");
        come4 = getIntent().getStringExtra("come4");
    }

    private void initAppbar() {
        AppBarUtil.initAppBarTranslate(this, "心率信息");
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.heart_detail, menu);
        return true;
    }

    /**
     * Home closes the screen, the heart_detail item opens the heart-rate explanation, and other
     * items go to the superclass, whose result is returned.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.heart_detail:
                Router.toIntroduceHeartRate(this);
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

    /**
     * Builds the injection component from the activity, app, user-info and train-detail modules,
     * then injects this, which fills presenter.
     */
    @Override protected void setupActivityComponent(AppComponent appComponent) {
        DaggerDetailTrainInfoComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(appComponent)
                .userInfoModule(new UserInfoModule())
                .trainDetailInfoModule(new TrainDetailInfoModule()).build().inject(this);
    }

    @Override public void setHeartSuccessResponse(BaseResponse response) {
        // success is compared with the string "true"; any other value, including null, keeps the
        // user on this screen.
        if ("true".equals(response.success)){
            Router.toRecentRunStatusA(this,trainNo,expectDuration,come4);
        }
    }

    /**
     * Failures are ignored: nothing is shown, and the user stays here and can press next again.
     */
    @Override public void fail() {

    }
}
