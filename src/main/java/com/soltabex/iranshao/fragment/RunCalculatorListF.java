/*
 * A menu screen for the running calculators. Each of the two taps asks the host RunCalculatorA to
 * navigate and then records an analytics event. Resume and pause mark the page's start and end for
 * Umeng page statistics, and the app bar title is set once the view exists.
 */
package com.soltabex.iranshao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.activity.RunCalculatorA;
import com.soltabex.iranshao.base.BaseRefreshF;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.SensorUtils;
import com.umeng.analytics.MobclickAgent;

public class RunCalculatorListF extends BaseRefreshF {

    @OnClick(R.id.runningAssess)
    void runningAssess() {
        ((RunCalculatorA) getActivity()).toRunningAssessF();
        // The event is recorded after navigation has been requested; the cast above requires the
        // host to be RunCalculatorA.
        SensorUtils.track(getActivity(), "app_calculator_vdot");
    }

    @OnClick(R.id.runningHeartRate)
    void runningHeartRate() {
        ((RunCalculatorA) getActivity()).toRunningHearRate();
        SensorUtils.track(getActivity(), "app_running_heartrate");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.runcalculatorlistf,container,false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired across resume and pause with the same page name, so
        // the two strings must match.
        MobclickAgent.onPageStart("RunCalculatorListF");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RunCalculatorListF");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned the inflated layout, so the app bar helper
        // finds its views in it.
        AppBarUtil.initAppBar(this,view,"跑力计算工具");
    }
}
