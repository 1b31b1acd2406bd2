/*
 * First registration step. getCode() checks the number's format locally, then asks the presenter
 * to send an SMS code. next() sends the number and code to checkCode; on success, toStepTwo()
 * hides step one and puts RegisterStepTwoF in the container, with the phone and code as its
 * arguments. When RegisterStepTwoF.OnRegisterListener's registerSuccess() is called, the activity
 * opens the main screen, posts a FinishPageEvent and closes itself.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.events.FinishPageEvent;
import com.soltabex.iranshao.fragment.RegisterStepTwoF;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerUserComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.PhoneRegisterPresenter;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.CheckMobileAndEmail;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.ToastUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Registration: the phone number and the SMS code the backend sent to it, checked there; then
 * RegisterStepTwoF sets the password and makes the account.
 */
public class RegisterActivity extends BaseA implements RegisterStepTwoF.OnRegisterListener {

    @Inject
    PhoneRegisterPresenter presenter;

    private EditText phone;
    private EditText code;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerUserComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(appComponent)
                .userInfoModule(new UserInfoModule())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        AppBarUtil.initAppBar(this, "注册");
        phone = (EditText) findViewById(R.id.et_phone);
        code = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_get_code).setOnClickListener(v -> getCode());
        findViewById(R.id.btn_next).setOnClickListener(v -> next());
    }

    /**
     * Returns the injected presenter, which is null until setupActivityComponent has injected it.
     */
    public PhoneRegisterPresenter getPhoneRegisterPresenter() {
        return presenter;
    }

    private void getCode() {
        String number = phone.getText().toString().trim();
        // A number that fails the format check stops here, before any request is sent.
        if (!CheckMobileAndEmail.isMobileNO(number)) {
            ToastUtils.show(this, "请正确填写手机号码");
            return;
        }
        // The toast shows the sent message when success is "true", and otherwise the backend's
        // error text.
        presenter.getCode(number).subscribe(response -> ToastUtils.show(this,
                "true".equals(response.success) ? "验证码已发送" : response.error),
                throwable -> ToastUtils.show(this, "网络错误......"));
    }

    private void next() {
        // next() does no local format check; checkCode alone decides whether the number and code
        // are accepted.
        String number = phone.getText().toString().trim();
        String sms = code.getText().toString().trim();
        presenter.checkCode(number, sms).subscribe(response -> {
            if ("true".equals(response.success)) {
                toStepTwo(number, sms);
            } else {
                ToastUtils.show(this, response.error);
            }
        }, throwable -> ToastUtils.show(this, "网络错误......"));
    }

    private void toStepTwo(String number, String sms) {
        // Step one is only hidden; the fragment is placed in register_container, replacing
        // anything already there.
        findViewById(R.id.step_one).setVisibility(View.GONE);
        Bundle arguments = new Bundle();
        arguments.putString("phone", number);
        arguments.putString("code", sms);
        RegisterStepTwoF stepTwo = RegisterStepTwoF.newInstance();
        stepTwo.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.register_container, stepTwo).commit();
    }

    @Override
    public void registerSuccess() {
        // getComeFrom() is passed on to the main screen, and the FinishPageEvent reaches the
        // EventBus subscribers before this screen finishes.
        Router.toMainA(this, getComeFrom());
        EventBus.getDefault().post(new FinishPageEvent(297));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
