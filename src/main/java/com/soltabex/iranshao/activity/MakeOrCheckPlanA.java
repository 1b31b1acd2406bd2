/*
 * Shows one training plan from the list PlanPresenter loads, picked by the "position" extra, and
 * starts the plan-making steps for it. onCreate attaches the view and requests the list.
 * showSuccess picks the plan, fills the title and texts, and enables the button. makePlan passes
 * the plan's number, its expected duration and the come4 value on to MakeTrainingPlanA.
 */
package com.soltabex.iranshao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.Const;
import com.soltabex.iranshao.entities.TrainListResponse;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerDetailTrainInfoComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.TrainDetailInfoModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.PlanPresenter;
import com.soltabex.iranshao.mvp.views.PlanView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.ToastUtils;

import javax.inject.Inject;

/**
 * One plan of the plan list (by its position there): what it is and, when the user already
 * follows a plan of this kind, its target time; the button starts the steps that make it.
 */
public class MakeOrCheckPlanA extends BaseA implements PlanView {

    @Inject
    PlanPresenter presenter;

    /**
     * Null until showSuccess has picked a plan. makePlan reads it, and the shown code enables the
     * button only at the end of showSuccess.
     */
    private TrainListResponse.TrainBean train;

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
        setContentView(R.layout.activity_make_or_check_plan);
        AppBarUtil.initAppBar(this, "训练计划");
        findViewById(R.id.btn_make_plan).setOnClickListener(v -> makePlan());
        presenter.attachView(this);
        presenter.getData();
    }

    private void makePlan() {
        // The come4 value is put as a String, so the next screen must read it as a String extra.
        startActivity(new Intent(this, MakeTrainingPlanA.class)
                .putExtra(Const.INTENT_KEY_TRAIN_NO, train.train_no)
                .putExtra("EXPECT_DURATION", train.expect_duration)
                .putExtra("come4", String.valueOf(getComeFrom())));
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
    public void showErr() {
        ToastUtils.show(getApplicationContext(), "网络异常");
    }

    @Override
    public void showSuccess(TrainListResponse trainListResponse) {
        // A missing position means the first plan. A position past the end of the list is reported
        // as an error, and nothing is shown.
        int position = getIntent().getIntExtra("position", 0);
        if (position >= trainListResponse.trains.size()) {
            showErr();
            return;
        }
        train = trainListResponse.trains.get(position);
        AppBarUtil.initAppBar(this, train.name);
        ((TextView) findViewById(R.id.tv_plan_name)).setText(train.name);
        ((TextView) findViewById(R.id.tv_plan_weeks)).setText(train.weeks + "周");
        ((TextView) findViewById(R.id.tv_plan_desc)).setText(train.desc);
        // The target line appears only when the plan carries an expected duration, which is read
        // as whole seconds.
        if (!TextUtils.isEmpty(train.expect_duration)) {
            // For example, 3725 seconds shows as 1 hour (3725 / 3600), 2 minutes (125 / 60) and 5
            // seconds (3725 % 60).
            int seconds = Integer.parseInt(train.expect_duration);
            ((TextView) findViewById(R.id.tv_plan_current)).setText("你正在执行此计划，目标 "
                    + seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟" + seconds % 60 + "秒");
        }
        findViewById(R.id.btn_make_plan).setEnabled(true);
    }
}
