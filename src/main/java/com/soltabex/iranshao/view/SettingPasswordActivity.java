/*
 * Password screen with two modes chosen by the boolean "state" intent extra. With false it sets a
 * first password entered twice; with true it changes an old password to a new one. setpassword
 * checks the two inputs locally and passes valid pairs to the injected presenter, which answers
 * through showSuccess or showErr. A successful answer closes the screen.
 */
package com.soltabex.iranshao.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerUserComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.SettingPasswordPresenter;
import com.soltabex.iranshao.mvp.views.SettingPasswordView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class SettingPasswordActivity extends BaseA implements SettingPasswordView {

    @Inject
    SettingPasswordPresenter presenter;
    @BindView(R.id.btn_password_confirm)
    Button btnPasswordConfirm;
    @BindView(R.id.et_setting_password)
    EditText etSettingPassword;
    @BindView(R.id.et_setting_again_password)
    EditText etSettingAgainPassword;
    private String title = "";

    /**
     * 判断动作
     */
    private boolean state;

    @OnClick(R.id.btn_password_confirm)
    void setpassword() {
        String password = etSettingPassword.getText().toString().trim();
        String againPassword = etSettingAgainPassword.getText().toString().trim();

        // In change mode the two inputs must differ. The first must then be longer than 8
        // characters and the second at least 8, so an old password of 9 and a new one of 8
        // characters pass, while an old password of 8 is rejected.
        if (state) {
            if (password.equals(againPassword)) {
                ToastUtils.show(this, "两次密码不能一致");
            } else {
                if (!(password.length() >8 && againPassword.length() >=8)) {
                    ToastUtils.show(this, "密码长度要大于8位");
                }
                else
                    presenter.setPassword(password, againPassword, "update");

            }
        } else {
            // In set mode both inputs must match. Since they are equal, the length test means at
            // least 9 characters, and the old-password argument is sent empty with the action
            // "create".
            if (!password.equals(againPassword)) {
                ToastUtils.show(this, "两次密码不一致");
            } else {
                if (!(password.length() >8 && againPassword.length() >=8)) {
                    ToastUtils.show(this, "密码长度要大于8位");
                }
                else
                    presenter.setPassword("", password, "create");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingPasswordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingPasswordActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingpassword);
        // Defaults to false, so an intent without the extra opens in set mode.
        state = getIntent().getBooleanExtra("state", false);

        ButterKnife.bind(this);
        // Runs after binding, because change mode rewrites the inputs' hints to ask for the old
        // and new password.
        if (!state) {
            title = "设置密码";
        } else {
            title = "修改账号密码";
            etSettingPassword.setHint("请输入旧密码");
            etSettingAgainPassword.setHint("请输入新密码");
        }
        //初始化顶部条
        AppBarUtil.initAppBar(this, "" + title + "");
        //给注入数据
        presenter.attachView(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerUserComponent.builder().
                appComponent(this.getMyApplication().getAppComponent()).
                userInfoModule(new UserInfoModule()).activityModule(new ActivityModule(this)).build().inject(this);

    }

    @Override
    public void showSuccess(BaseResponse baseResponse) {
        String success = baseResponse.success;
        // Null, or any value other than "true", keeps the screen open and shows the server's error
        // text.
        if ("true".equals(success)) {
            ToastUtils.show(this,"设置完成");
            this.finish();
        } else {
            ToastUtils.show(this, baseResponse.error);
        }
    }

    @Override
    public void showErr() {
        ToastUtils.show(this,"网络异常......");
    }
}
