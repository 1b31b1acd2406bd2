/*
 * The second step of phone registration: it reads the phone number and code from the fragment
 * arguments, takes the presenter from the host RegisterActivity, and collects a password. A text
 * watcher enables the login button and hides the reminder once the trimmed text reaches 8
 * characters, and the icon toggles between masked and visible input. Login sends the phone number,
 * code and password through the presenter. A successful response stores the token and slug and
 * notifies the activity through OnRegisterListener, while a refused response or an error becomes a
 * toast. The pending request is unsubscribed in onDestroyView.
 */
package com.soltabex.iranshao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.activity.RegisterActivity;
import com.soltabex.iranshao.entities.PhoneRegisterResponse;
import com.soltabex.iranshao.mvp.presenters.PhoneRegisterPresenter;
import com.soltabex.iranshao.utils.SensorUtils;
import com.soltabex.iranshao.utils.ToastUtils;

import rx.Subscription;

public class RegisterStepTwoF extends Fragment{
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.login)
    Button mLogin;
    @BindView(R.id.passswordReminder)
    TextView mPassswordReminder;
    @BindView(R.id.register_show_password)
    ImageView mIvshowPassword;
    /**
     * These come from the arguments under the keys "phone" and "code", and each is null if its key
     * is absent.
     */
    private String mPhoneNumber;
    private String mCode;
    private String mPassword;
    /**
     * This is true while the password shows as plain text; showPassword flips it on each tap and
     * picks the icon and input type from it.
     */
    private boolean showPassworld = false;
    private PhoneRegisterPresenter mPresenter;
    private OnRegisterListener mListener;
    private Subscription mRegister;
    RegisterActivity mActivity;

    /**
     * Each call makes a new instance, so no screen holds on to an earlier one.
     */
    public static RegisterStepTwoF newInstance(){
        return new RegisterStepTwoF();
    }

    @OnClick(R.id.register_show_password)
    void showPassword(){
        // The text is read first so that the cursor can be put after the last character once the
        // input type has changed.
        String s = mEtPassword.getText().toString();
        if (showPassworld) {
            // 设置EditText文本为隐藏的
            showPassworld = false;
            mIvshowPassword.setBackground(getResources().getDrawable(R.drawable.icon_hide_password));
            // The masked text variation hides the characters, and the other branch switches to the
            // visible variation.
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            if (s != null && (s.length() > 0)) {
                mEtPassword.setSelection(s.length());
            }
        } else {
            // 设置EditText文本为可见的
            showPassworld = true;
            mIvshowPassword.setBackground(getResources().getDrawable(R.drawable.icon_display_password));

            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            if (s != null && (s.length() > 0)) {
                mEtPassword.setSelection(s.length());
            }
        }
    }

    @OnClick(R.id.login)
    void login(){
        // The event is recorded on every tap, before the request is sent and whatever the result.
        SensorUtils.track(mActivity,"app_reg_page_reg_success");
        checkPassword();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is null until the first login tap. Unsubscribing stops a late response from
        // reaching views that no longer exist.
        if (mRegister != null) {
            mRegister.unsubscribe();
        }
    }

    private void checkPassword() {
        // Leading and trailing spaces are dropped before sending, as they are from the length
        // checked while typing.
        mPassword = mEtPassword.getText().toString().trim();
        // An answer goes to registerResp; a failed request is shown.
        mRegister = mPresenter.register(mPhoneNumber, mCode, mPassword).subscribe(this::registerResp, this::showErr);
    }

    final void registerResp(PhoneRegisterResponse response) {
        // success arrives as a string, so only the exact text "true" counts, and a null success
        // value also takes this branch.
        if (!"true".equals(response.success)) {
            ToastUtils.show(mActivity, response.error);
            return;
        }
        // The token and slug are stored through the presenter before the activity is notified.
        mPresenter.setAccessTokenAndSlug(response.access_token, response.user_slug);
        // The listener is called only when the activity implements the interface; otherwise a
        // success just stores the token.
        if (mActivity instanceof OnRegisterListener) {
            mListener = mActivity;
            mListener.registerSuccess();
        }
    }

    final void showErr(Throwable throwable) {
        // Every error, not only a network failure, shows the same message.
        throwable.printStackTrace();
        ToastUtils.show(mActivity, "网络错误......");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_register_step_two, container, false);
        // Binding must come first because initListener uses mEtPassword and mLogin.
        ButterKnife.bind(this, view);

        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // RegisterActivity.
        mActivity = (RegisterActivity) getActivity();
        // Both initData and initPresenter must finish before a login tap, since checkPassword
        // reads mPhoneNumber, mCode and mPresenter.
        initData();
        initPresenter();
        initListener();
        return view;
    }

    private void initPresenter() {
        mPresenter = mActivity.getPhoneRegisterPresenter();
    }

    private void initData() {
        // getArguments returns null when no bundle was set, which makes the next line throw, so
        // the caller must supply one.
        Bundle bundle = getArguments();
        mPhoneNumber = bundle.getString("phone");
        mCode = bundle.getString("code");
    }

    private void initListener() {
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only at 8 or more characters, leading and trailing spaces
                // aside. For example, 7 characters leave it disabled and 8 enable it.
                if (s.toString().trim().length() >= 8) {
                    // The background and the enabled state are updated together on every change to
                    // the text.
                    mLogin.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_makeplan_next));
                    mLogin.setEnabled(true);
                } else {
                    mLogin.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_makeplan_next_unable));
                    mLogin.setEnabled(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // The reminder is hidden for an empty field and for 8 or more characters, so it
                // shows only for 1 to 7 trimmed characters; for example, "abc" shows it.
                if (str.length() >= 8) {
                    mPassswordReminder.setVisibility(View.INVISIBLE);
                } else if (str.length() == 0) {
                    mPassswordReminder.setVisibility(View.INVISIBLE);
                }else{
                    mPassswordReminder.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Reacts to a compound button's checked state: checked shows the password, unchecked masks it,
     * and each case records an event naming that state and keeps the cursor at the end.
     */
    class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String s = mEtPassword.getText().toString();
            if(isChecked) {
                SensorUtils.track(mActivity, "app_register_displayPwd_click", new String[]{"state", "display"});
                mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if((s != null) && (s.length() > 0)) {
                    mEtPassword.setSelection(s.length());
                }
            }
            else {
                SensorUtils.track(mActivity, "app_register_displayPwd_click", new String[]{"state", "noDisplay"});
                mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                if((s != null) && (s.length() > 0)) {
                    mEtPassword.setSelection(s.length());
                }
            }
        }
    }

    /**
     * The host activity implements this to learn that registration succeeded.
     */
    public interface OnRegisterListener {
        void registerSuccess();
    }
}
