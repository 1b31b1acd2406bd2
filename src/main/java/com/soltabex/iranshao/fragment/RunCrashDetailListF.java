/*
 * Lists phone brands for background-permission help. Each tap passes a brand key to the host
 * through CrashListSelectListener and records an analytics event. The listener comes from the
 * context in onAttach, so clicks rely on the fragment being attached. Resume and pause bracket the
 * page statistics, and onViewCreated sets the app bar title on the activity.
 */
package com.soltabex.iranshao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseRefreshF;
import com.soltabex.iranshao.interfaces.CrashListSelectListener;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.SensorUtils;
import com.umeng.analytics.MobclickAgent;

public class RunCrashDetailListF extends BaseRefreshF {


    /**
     * This is set in onAttach by casting the context, which throws ClassCastException if the host
     * does not implement CrashListSelectListener.
     */
    private CrashListSelectListener selectListener;

    @OnClick(R.id.huawei)
    void huawei() {
        // The host receives the plain key "huawei"; the other handlers pass "xiaomi", "meizu" and
        // "other" the same way, each before tracking.
        selectListener.onItemSelected("huawei");
        SensorUtils.track(getActivity(), "app_running_settings_protection_huawei");
    }

    @OnClick(R.id.xiaomi)
    void xiaomi() {
        selectListener.onItemSelected("xiaomi");
        SensorUtils.track(getActivity(), "app_running_settings_protection_xiaomi");
    }

    @OnClick(R.id.meizu)
    void meizu() {
        selectListener.onItemSelected("meizu");
        SensorUtils.track(getActivity(), "app_running_settings_protection_meizu");
    }

    @OnClick(R.id.other)
    void other() {
        selectListener.onItemSelected("other");
        SensorUtils.track(getActivity(), "app_running_settings_protection_others");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        selectListener = (CrashListSelectListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.runcrash_detail_f, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("RunCrashDetailListF");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RunCrashDetailListF");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This form of initAppBar takes the activity cast to AppCompatActivity, so the host must
        // extend it.
        AppBarUtil.initAppBar((AppCompatActivity) getActivity(), "后台权限设置（防止应用被杀死）");
    }
}
