/*
 * Shows the plan choices passed in the intent extras and, when the button is pressed, asks
 * MakeTrainingFinalStepPresenter to make the plan from them. The target distance comes from the
 * plan number, and the target and recent durations are turned from seconds into readable text. The
 * other values are shown as given. showMade opens the main screen on its train tab after a
 * success; a refusal or a network error shows a toast and enables the button again.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.entities.Const;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerDetailTrainInfoComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.TrainDetailInfoModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.MakeTrainingFinalStepPresenter;
import com.soltabex.iranshao.mvp.views.MakeTrainingFinalStepView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.ToastUtils;

import javax.inject.Inject;

/**
 * The plan's last step: shows the choices of the steps before and makes the plan on the
 * backend; the user follows it from then on, and the train tab opens.
 */
public class MakeTrainingFinalStepA extends BaseA implements MakeTrainingFinalStepView {

    /** The main screen's come4 that opens its train tab. */
    private static final int TRAIN_TAB = 260;

    @Inject
    MakeTrainingFinalStepPresenter presenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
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
        setContentView(R.layout.activity_make_training_final_step);
        AppBarUtil.initAppBar(this, "生成计划");
        final String trainNo = getIntent().getStringExtra(Const.INTENT_KEY_TRAIN_NO);
        final String expectDuration = getIntent().getStringExtra("EXPECT_DURATION");
        final String recentRunDistance = getIntent().getStringExtra("recent_run_distance");
        final String recentRunDuration = getIntent().getStringExtra("recent_run_duration");
        final String lastMonthDistance = getIntent().getStringExtra("last_month_distance");
        // The plan number picks the distance: "T" gives 10 km, "H" a half marathon, and any other
        // value, null included, a full marathon.
        String distance = "T".equals(trainNo) ? "10公里" : "H".equals(trainNo) ? "半程马拉松" : "全程马拉松";
        // The expected duration is in whole seconds; for example, 5400 shows as 1 hour, 30 minutes
        // and 0 seconds.
        int seconds = Integer.parseInt(expectDuration);
        text(R.id.tv_target_distance, distance);
        text(R.id.tv_target_duration, seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟" + seconds % 60 + "秒");
        text(R.id.tv_recent_distance, recentRunDistance);
        // The recent duration is in seconds and is shown as whole minutes, so "1850" becomes 30
        // minutes. Without the extra, the row is given null.
        text(R.id.tv_recent_duration, recentRunDuration == null ? null : Long.parseLong(recentRunDuration) / 60 + "分钟");
        text(R.id.tv_last_month_distance, lastMonthDistance);
        presenter.attachView(this);
        findViewById(R.id.btn_make_plan).setOnClickListener(v -> {
            // The button is disabled before the request so a second tap cannot send the plan
            // twice. showMade and showErr enable it again when the plan was not made.
            v.setEnabled(false);
            // The raw extras are sent, not the display texts built above.
            presenter.makePlan(trainNo, expectDuration, recentRunDistance, recentRunDuration, lastMonthDistance);
        });
    }

    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMade(BaseResponse response) {
        // Success is the string "true". On success the main screen opens with TRAIN_TAB and this
        // step finishes.
        if ("true".equals(response.success)) {
            ToastUtils.show(getApplicationContext(), "训练计划已生成");
            Router.toMainA(this, TRAIN_TAB);
            finish();
        } else {
            ToastUtils.show(getApplicationContext(), response.error);
            findViewById(R.id.btn_make_plan).setEnabled(true);
        }
    }

    @Override
    public void showErr() {
        ToastUtils.show(getApplicationContext(), "网络异常");
        findViewById(R.id.btn_make_plan).setEnabled(true);
    }
}
