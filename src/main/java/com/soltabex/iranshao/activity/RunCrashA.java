/*
 * Shows one of two layouts, chosen by the boolean intent extra "come4". Three buttons each post a
 * RunCrashEvent with a distinct type on the default EventBus, record a SensorUtils event and close
 * the screen. The two description buttons instead open another screen through Router and leave
 * this one open. Page start and end are reported to MobclickAgent in onResume and onPause.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.events.RunCrashEvent;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.SensorUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class RunCrashA extends BaseA {

    @BindView(R.id.multiLayout)
    RelativeLayout multiLayout;
    @BindView(R.id.singleLayout)
    RelativeLayout singleLayout;
    /**
     * Set once in onCreate: true shows singleLayout, and false, including an absent extra, shows
     * multiLayout.
     */
    private boolean over;


    /**
     * Does not call finish, so this screen stays beneath the description screen and is shown again
     * on return.
     */
    @OnClick({R.id.toCrashDesc, R.id.toCrashDesc2})
    public void toCrashDesc(View view) {
        Router.toRunCrashDescA(this);
        SensorUtils.track(this,"app_running_crashnotice_protection");
    }

    @OnClick(R.id.runOver)
    void runOver() {
        // Subscribers tell the buttons apart only by this number: 1 here, 2 in runContinue, 3 in
        // runKnow.
        RunCrashEvent event = new RunCrashEvent();
        event.type = 1;
        EventBus.getDefault().post(event);
        SensorUtils.track(this,"app_running_crashnotice_save");
        finish();
    }

    @OnClick(R.id.runContinue)
    void runContinue() {
        RunCrashEvent event = new RunCrashEvent();
        event.type = 2;
        EventBus.getDefault().post(event);
        SensorUtils.track(this,"app_running_crashnotice_continue");
        finish();
    }

    @OnClick(R.id.runKnow)
    void runKnow() {
        RunCrashEvent event = new RunCrashEvent();
        event.type = 3;
        EventBus.getDefault().post(event);
        SensorUtils.track(this,"app_running_crashnotice_ok");
        finish();
    }

    /**
     * Left empty because this screen has no injected fields.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RunCrashA");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RunCrashA");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.runcrash_a);
        // Must follow setContentView so the ids resolve inside runcrash_a; until this runs,
        // multiLayout and singleLayout are null.
        ButterKnife.bind(this);
        over = getIntent().getBooleanExtra("come4",false);
        // Only the chosen layout is made visible here; the other keeps whatever visibility the
        // layout file gives it.
        if(over){
            singleLayout.setVisibility(View.VISIBLE);
        }else{
            multiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen without posting any RunCrashEvent, and so does back,
            // since onBackPressed only delegates.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
