/*
 * Starting screen that offers register, login or visitor entry, plus a hidden switch worked
 * through the dev-switch presenter. The four arrow buttons append digits to a shared StringBuilder
 * (up 1, left 2, down 3, right 4). Tapping the logo checks the collected digits against a fixed
 * sequence and then starts a fresh one, while a shake checks for two right taps in a row. Either
 * match asks the presenter to toggle, and its show callback toasts the new state and updates the
 * visibility of the devflag label. The screen finishes when a FinishPageEvent with code 297
 * arrives, which the reset-password screen posts after a successful login.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.events.FinishPageEvent;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerOauthLoginComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.DevSwitchModule;
import com.soltabex.iranshao.injector.modules.LoginModule;
import com.soltabex.iranshao.lab.shake.ShakePresenter;
import com.soltabex.iranshao.lab.shake.ShakeView;
import com.soltabex.iranshao.mvp.presenters.DevSwitchPresenter;
import com.soltabex.iranshao.mvp.presenters.RegisterPresenter;
import com.soltabex.iranshao.mvp.views.DevSwitchView;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.SensorUtils;
import com.soltabex.iranshao.utils.ToastUtils;
import com.soltabex.iranshao.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterOrLoginActivity extends BaseA implements DevSwitchView,ShakeView {

    @Inject
    DevSwitchPresenter devSwitchPresenter;

    @Inject
    ShakePresenter shakePresenter;

    @Inject
    RegisterPresenter presenter;

    @BindView(R.id.devflag)
    TextView devflag;
    /**
     * Holds the digits from arrow taps since the last logo tap; it is created in onCreate and
     * replaced on each logo tap.
     */
    private StringBuilder stringBuilder;

    private int getCome4(){
        // Falls back to 153 when the launching intent carries no come4 extra; the value is passed
        // on to the register and login screens.
        return getIntent().getIntExtra("come4",153);
    }
    @OnClick(R.id.regist)
    void regist() {
        SensorUtils.track(this,"app_start_reg");
        Router.toRegisterA(this, getCome4());
    }

    @OnClick(R.id.login)
    void login() {
        SensorUtils.track(this,"app_start_login");
        Router.toLoginA(this,getCome4());
    }

    @OnClick(R.id.visitor)
    void visitor() {
        // Unlike regist and login, this passes a fixed 153 instead of come4 and closes this screen
        // right away.
        Router.toMainA(this, 153);
        SensorUtils.track(getThis(),"app_start_later");
        finish();
    }

    @OnClick(R.id.up)
    void up(){
        stringBuilder.append("1");
    }

    @OnClick(R.id.down)
    void down(){
        stringBuilder.append("3");
    }

    @OnClick(R.id.left)
    void left(){
        stringBuilder.append("2");
    }

    @OnClick(R.id.right)
    void right(){
        stringBuilder.append("4");
    }

    @OnClick(R.id.logo)
    void logo(){
        // Example: up, up, down, down, left, right, left, right builds 11332424, which matches and
        // toggles; any other run is discarded by the reset below.
        checkSB(stringBuilder);
        stringBuilder = new StringBuilder();
    }

    private void checkSB(StringBuilder s){
        if (s.length() == 8 && ("11332424").equals(s.toString())) {
            devSwitchPresenter.toSwitch();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_or_login);
        // Binding must come before the devflag.setText call below, which would otherwise hit a
        // null field.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, and lets onFinishEvent receive events.
        EventBus.getDefault().register(this);
        // Created before any arrow tap or shake can append to it or read it.
        stringBuilder = new StringBuilder();
        devSwitchPresenter.attachView(this);
        shakePresenter.attachView(this);
        shakePresenter.onAttachContext(this);
        // updateDevState then decides whether this label is shown at all.
        devflag.setText(ViewUtils.getEmoji());
        updateDevState();
    }

    private void updateDevState() {
        // Shown only while the presenter reports the dev flag as set; GONE also removes the
        // label's layout space.
        if (devSwitchPresenter.getDevFlag()) {
            devflag.setVisibility(View.VISIBLE);
        } else {
            devflag.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills the three presenter fields marked with Inject, which onCreate and the click
        // handlers use.
        DaggerOauthLoginComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(appComponent)
                .loginModule(new LoginModule())
                .devSwitchModule(new DevSwitchModule())
                .build()
                .inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterOrLoginActivity");
        MobclickAgent.onResume(this);
        shakePresenter.onResume();
    }

    @Override
    protected void onPause() {
        // Shake handling is paused before the activity itself pauses, mirroring onResume, where it
        // resumes after super.
        shakePresenter.onPause();
        super.onPause();
        MobclickAgent.onPageEnd("RegisterOrLoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishPageEvent event) {
        // Events with any other code are ignored, so only a sender using 297 closes this screen.
        if (event.Come4 == 297){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void show(boolean state) {
        // One toast is shown for the development state (true) and another for the live state
        // (false).
        if (state) {
            ToastUtils.show(this,"已切换到 开发 环境");
        } else {
            ToastUtils.show(this,"已切换到 线上 环境");
        }
        updateDevState();
    }

    @Override
    public void onShake() {
        // Example: taps up, right, right give 144, which contains 44, so a shake vibrates and
        // toggles. The builder is not reset here, so another shake toggles again until the logo is
        // tapped.
        if (stringBuilder.length() >=2 && stringBuilder.toString().contains("44")){
            shakePresenter.vibrat();
            devSwitchPresenter.toSwitch();
        }
    }
}
