/*
 * Lets a user set a new password and be signed in with it. Text watchers enable the submit button
 * only while both fields are non-empty, and the submit click checks that the trimmed entries match
 * and have at least 8 characters. ForgetPasswordPresenter then resets and logs in using the user
 * name and code from the intent. The presenter answers through login(ResetPassworldResponse): on
 * success it stores the token and user slug, sends push details, opens the main screen and posts a
 * FinishPageEvent with code 297 so the register-or-login screen closes. Two icons toggle each
 * field between masked and visible text.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.ResetPassworldResponse;
import com.soltabex.iranshao.events.FinishPageEvent;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerUserComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.ForgetPasswordPresenter;
import com.soltabex.iranshao.mvp.presenters.JpushPresenter;
import com.soltabex.iranshao.mvp.presenters.UserPresenter;
import com.soltabex.iranshao.mvp.views.RestPasswordView;
import com.soltabex.iranshao.utils.ApkUtils;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.SensorUtils;
import com.soltabex.iranshao.utils.ToastUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ResetPasswordA extends BaseA implements RestPasswordView {

    @Inject
    ForgetPasswordPresenter presenter;

    @Inject
    UserPresenter userPresenter;

    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_confirm)
    EditText mEtPasswordConfirm;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.reset_show_password)
    ImageView mIvShowPassword;
    @BindView(R.id.reset_show_password_confirm)
    ImageView mIvShowPasswordConfirm;

    @Inject
    JpushPresenter jPushresenter;
    private String userName;
    private String code;
    /**
     * Set by the text watchers; the button is enabled only while this flag and hasPasswordConfirm
     * are both true.
     */
    private boolean hasPassword = false;
    private boolean hasPasswordConfirm = false;
    /**
     * Current visibility of each field; false means masked, which matches the initial hidden
     * state.
     */
    private boolean showPassword = false;
    private boolean showPasswordConfirm = false;
    /**
     * Filled in onCreate and sent with the push details only after a successful reset.
     */
    private String registrationID;
    private String versionName;


    @OnClick(R.id.btn_login)
    void login() {
        // Clicks do nothing unless checkPassword passes; otherwise it shows its own toast.
        if (checkPassword()) {
            // The trimmed first field serves for both password arguments, which checkPassword has
            // just shown equals the trimmed confirmation.
            presenter.resetPasswordAndLogin(userName, getPassword(), getPassword(), code);
        }
    }
    @OnClick(R.id.reset_show_password)
    void showPassword() {
        String s = mEtPassword.getText().toString();
        // Each tap flips the flag, swaps the icon and switches between masked and visible text
        // input.
        if (showPassword) {
            showPassword = false;
            mIvShowPassword.setBackground(getResources().getDrawable(R.drawable.icon_hide_password));
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Changing the input type can move the cursor, so it is put back at the end of any
            // existing text.
            if (s != null && s.length() > 0) {
                mEtPassword.setSelection(s.length());
            }
        } else {

            showPassword = true;
            mIvShowPassword.setBackground(getResources().getDrawable(R.drawable.icon_display_password));
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            if (s != null && s.length() > 0) {
                mEtPassword.setSelection(s.length());
            }
        }
    }

    /**
     * Same toggle as showPassword, applied to the confirmation field with its own flag and icon.
     */
    @OnClick(R.id.reset_show_password_confirm)
    void showPasswordConfirm() {
        String s = mEtPasswordConfirm.getText().toString();
        if (showPasswordConfirm) {
            showPasswordConfirm = false;
            mIvShowPasswordConfirm.setBackground(getResources().getDrawable(R.drawable.icon_hide_password));
            mEtPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            if (s != null && s.length() > 0) {
                mEtPasswordConfirm.setSelection(s.length());
            }
        } else {
            showPasswordConfirm = true;
            mIvShowPasswordConfirm.setBackground(getResources().getDrawable(R.drawable.icon_display_password));
            mEtPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            if (s != null && s.length() > 0) {
                mEtPasswordConfirm.setSelection(s.length());
            }
        }
    }

    private boolean checkPassword() {
        // Starts false so every failing branch returns false after its toast.
        boolean result = false;
        String password = mEtPassword.getText().toString().trim();
        String passwordConfirm = mEtPasswordConfirm.getText().toString().trim();
        // The comparison uses trimmed text, so "abcdefgh " and "abcdefgh" match, while "abcdefgh"
        // and "abcdefgx" fail with the mismatch toast.
        if (password.equals(passwordConfirm)) {
            // Length is checked only once both entries agree; "abc" typed twice passes the match
            // but is rejected here as shorter than 8.
            if (password.length() < 8) {
                ToastUtils.show(this, "密码不能少于8位");
            } else {
                result = true;
            }
        } else {
            ToastUtils.show(this, "密码不一致");
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The app-bar back arrow closes this screen; other items go to the default handling.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private String getPassword() {
        return mEtPassword.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resetpassworda);
        ButterKnife.bind(this);
        AppBarUtil.initAppBar(this, "重设密码");
        // The intent extras are read here because login sends userName and code.
        initIntent();
        // Watchers are attached after binding because they use the bound fields and button.
        initListener();
        // Registers this screen to receive the presenter's reset result in
        // login(ResetPassworldResponse).
        presenter.attachRestPassworldView(this);
        initJpushIdAndAppVersion();
    }

    private void initJpushIdAndAppVersion() {
        registrationID = JPushInterface.getRegistrationID(this);
        versionName = ApkUtils.getVersionName(this);
    }

    private void initIntent() {
        userName = getIntent().getStringExtra("name");
        code = getIntent().getStringExtra("code");
    }

    private void initListener() {
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Untrimmed length is used here, so a field of spaces still enables the button,
                // and checkPassword's trimmed checks then apply.
                if (s.length() >= 1) {
                    hasPassword = true;
                } else {
                    hasPassword = false;
                }
                // Example: typing in the first field while the confirmation is empty leaves the
                // button disabled with the unable background. It turns on once both fields have at
                // least one character.
                if (hasPassword && hasPasswordConfirm) {
                    mBtnLogin.setBackground(getResources().getDrawable(R.drawable.btn_makeplan_next));
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setBackground(getResources().getDrawable(R.drawable.btn_makeplan_next_unable));
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
        mEtPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the first watcher; whichever watcher fires recomputes the button state
                // from both flags.
                if (s.length() >= 1) {
                    hasPasswordConfirm = true;
                } else {
                    hasPasswordConfirm = false;
                }
                if (hasPassword && hasPasswordConfirm) {
                    mBtnLogin.setBackground(getResources().getDrawable(R.drawable.btn_makeplan_next));
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setBackground(getResources().getDrawable(R.drawable.btn_makeplan_next_unable));
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
    }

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
    public void login(ResetPassworldResponse response) {
        // On failure only a toast is shown, and the screen stays open for another try.
        if (response.isSuccess()) {
            userPresenter.setAccessToken(response.getAccess_token());
            userPresenter.setUserSlug(response.getUser_slug());
            // Sends the push registration ID and app version captured in onCreate.
            jPushresenter.setJpushInfo(registrationID,versionName);
            Router.toMainA(this,getComeFrom());
            // RegisterOrLoginActivity.onFinishEvent picks this up and finishes itself only for
            // code 297.
            EventBus.getDefault().post(new FinishPageEvent(297));
            SensorUtils.track(this,"app_login_page_login_success");
            // Closes this screen after the main screen has been started.
            finish();
        } else {
            ToastUtils.show(getApplicationContext(), "用户名或密码错误");
        }
    }
}
