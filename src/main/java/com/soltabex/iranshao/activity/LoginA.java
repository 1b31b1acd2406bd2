/*
 * Logs a user in with the entered account and password and, on success, stores the session and
 * moves on to the main screen. login checks the fields and calls UserPresenter.login. loggedIn
 * stores the access token and user slug, sends the push registration id and app version through
 * JpushPresenter, opens the main screen and closes this one. refused turns a failure into a toast.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.bean.LoginBean;
import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.events.FinishPageEvent;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerUserComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.JpushPresenter;
import com.soltabex.iranshao.mvp.presenters.UserPresenter;
import com.soltabex.iranshao.utils.ApkUtils;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.ToastUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Log in with a phone number or email and the password: the token and slug are stored, the push
 * info is sent, and the main screen opens with the come4 this screen was given.
 */
public class LoginA extends BaseA {

    @Inject
    UserPresenter userPresenter;
    @Inject
    JpushPresenter jpushPresenter;

    private EditText account;
    private EditText password;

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
        setContentView(R.layout.activity_login);
        AppBarUtil.initAppBar(this, "登录");
        account = (EditText) findViewById(R.id.et_account);
        password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Both values are trimmed, so input made only of spaces counts as empty and stops before
        // any request is sent.
        String name = account.getText().toString().trim();
        String secret = password.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(secret)) {
            ToastUtils.show(this, "账号或密码不能为空");
            return;
        }
        userPresenter.login(name, secret).subscribe(this::loggedIn, this::refused);
    }

    private void loggedIn(LoginBean bean) {
        // Token and slug are stored before the push info is sent and the main screen opens.
        userPresenter.setAccessToken(bean.getAccess_token());
        userPresenter.setUserSlug(bean.getUser_slug());
        jpushPresenter.setJpushInfo(JPushInterface.getRegistrationID(this), ApkUtils.getVersionName(this));
        // The main screen gets the value getComeFrom returns for this screen.
        Router.toMainA(this, getComeFrom());
        // A FinishPageEvent carrying 297 is posted on the default EventBus before this screen
        // finishes itself.
        EventBus.getDefault().post(new FinishPageEvent(297));
        finish();
    }

    /** Shows the backend's refusal, or a network error when there is none. */
    private void refused(Throwable throwable) {
        String message = "网络错误......";
        // Only an HTTP error has a body to read. Other failures, such as no connection at all,
        // keep the default network-error text.
        if (throwable instanceof HttpException) {
            try {
                // The error body is parsed as BaseResponse JSON and its error field becomes the
                // message. Any exception while reading or parsing is printed, and the default text
                // stays.
                message = new Gson().fromJson(((HttpException) throwable).response().errorBody().string(),
                        BaseResponse.class).error;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastUtils.show(this, message);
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
