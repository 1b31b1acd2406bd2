/*
 * Sets or changes the account password. The boolean extra "state" read in onCreate picks the mode:
 * false creates a password and true updates one. setpassword checks the two fields for that mode
 * and passes them to the presenter with "create" or "update", and the presenter replies through
 * showSuccess or showErr. Each eye icon toggles one field between masked and visible text, tracked
 * by showPassword and showPasswordConfirm.
 */
package com.soltabex.iranshao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.events.FinishPageEvent;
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

import org.greenrobot.eventbus.EventBus;

public class SettingPasswordActivity extends BaseA implements SettingPasswordView {
    @BindView(R.id.btn_password_confirm)
    Button btnPasswordConfirm;
    @BindView(R.id.et_setting_password)
    EditText etSettingPassword;
    @BindView(R.id.et_setting_again_password)
    EditText etSettingAgainPassword;
    @Inject
    SettingPasswordPresenter presenter;
    @BindView(R.id.reset_show_password)
    ImageView mIvShowPassword;
    @BindView(R.id.reset_show_password_confirm)
    ImageView mIvShowPasswordConfirm;
    /**
     * Set once from the launching Intent in onCreate; a missing extra gives false, the create
     * mode.
     */
    private boolean state;
    private String title = "";
    /**
     * Both start false, meaning masked. Each click flips a flag together with its field's input
     * type and icon, so flag and field must stay in step.
     */
    private boolean showPassword = false;
    private boolean showPasswordConfirm = false;

    @OnClick(R.id.reset_show_password)
    void showPassword() {
        // The text is read first so that, after the input type changes, the cursor can be put at
        // its end: with 8 characters it goes to position 8. An empty field is skipped.
        String password = etSettingPassword.getText().toString();
        if (showPassword) {
            showPassword = false;
            mIvShowPassword.setBackground(getResources().getDrawable(R.drawable.icon_hide_password));
            etSettingPassword.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            if (password != null && password.length() > 0) {
                etSettingPassword.setSelection(password.length());
            }
        } else {
            showPassword = true;
            mIvShowPassword.setBackground(getResources().getDrawable(R.drawable.icon_display_password));
            etSettingPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            if (password != null && password.length() > 0) {
                etSettingPassword.setSelection(password.length());
            }
        }
    }

    @OnClick(R.id.reset_show_password_confirm)
    void showPasswordConfirm() {
        // Same toggle as showPassword, applied to the second field with its own flag and icon.
        String confirmPassword = etSettingAgainPassword.getText().toString();
        if (showPasswordConfirm) {
            showPasswordConfirm = false;
            mIvShowPasswordConfirm.setBackground(getResources().getDrawable(R.drawable.icon_hide_password));
            etSettingAgainPassword.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            if (confirmPassword != null && confirmPassword.length() > 0) {
                etSettingAgainPassword.setSelection(confirmPassword.length());
            }
        } else {
            showPasswordConfirm = true;
            mIvShowPasswordConfirm.setBackground(getResources().getDrawable(R.drawable.icon_display_password));
            etSettingAgainPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            if (confirmPassword != null && confirmPassword.length() > 0) {
                etSettingAgainPassword.setSelection(confirmPassword.length());
            }
        }
    }

    @OnClick(R.id.btn_password_confirm)
    void setpassword() {
        String password = etSettingPassword.getText().toString().trim();
        String againPassword = etSettingAgainPassword.getText().toString().trim();
        // In update mode the hints ask for the old password first and the new one second, so the
        // two must differ. For example, "abcd1234" in both fields shows an error and the presenter
        // is not called.
        if (state) {

            if (password.equals(againPassword)) {
                ToastUtils.show(SettingPasswordActivity.this, "两次密码不能一致");
            } else {
                if (password.length() >= 8 && againPassword.length() >= 8) {
                    // Both strings go to the presenter with "update"; create mode instead sends an
                    // empty first argument and the password second.
                    presenter.setPassword(password, againPassword, "update");

                } else {
                    ToastUtils.show(SettingPasswordActivity.this, "密码长度不小于8位");
                }
            }


        } else {

            // In create mode the fields must match, and then each trimmed value needs at least 8
            // characters, so "1234567" (7 characters) is refused.
            if (!password.equals(againPassword)) {
                ToastUtils.show(SettingPasswordActivity.this,
                        "两次密码不一致");
            } else {
                if (password.length() >= 8 && againPassword.length() >= 8) {
                    presenter.setPassword("", password, "create");

                } else {
                    ToastUtils.show(SettingPasswordActivity.this, "密码长度不小于8位");
                }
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

        Intent intent = getIntent();
        // Read before ButterKnife.bind but acted on after it, because setting the hints below
        // needs the bound fields.
        state = intent.getBooleanExtra("state", false);
        ButterKnife.bind(this);
        if (!state) {
            title = "设置密码";
        } else {
            title = "修改账号密码";
            etSettingPassword.setHint("请输入旧密码");
            etSettingAgainPassword.setHint("请输入新密码");
        }
        AppBarUtil.initAppBar(this, title);

        presenter.attachView(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // inject fills the presenter field, which must be non-null when onCreate calls attachView.
        DaggerUserComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(appComponent)
                .userInfoModule(new UserInfoModule())
                .build()
                .inject(this);
    }

    @Override
    public void showSuccess(BaseResponse baseResponse) {

        // success must equal the string "true". On success a FinishPageEvent with code 291 is
        // posted on the default EventBus before finish; any other value shows the server's error
        // text.
        if ("true".equals(baseResponse.success)) {
            ToastUtils.show(this, "设置完成");
            EventBus.getDefault().post(new FinishPageEvent(291));
            finish();
        } else {
            ToastUtils.show(this, baseResponse.error);
        }

    }

    @Override
    public void showErr() {
        ToastUtils.show(this, "网络异常......");
    }
}
