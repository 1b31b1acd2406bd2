/*
 * Email settings screen where the user enters an address, asks for a verification code, then
 * submits the address and code. Both buttons validate input locally and hand valid requests to the
 * injected presenter, which reports back through showCodeResult, showFinsh or showErr. A
 * successful code request starts a 60-second countdown that disables the send button and shows the
 * remaining seconds. The timer is cancelled when a new one starts or when the activity is
 * destroyed.
 */
package com.soltabex.iranshao.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.soltabex.iranshao.mvp.presenters.SettingEmailPresenter;
import com.soltabex.iranshao.mvp.views.SettingEmailView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.CheckMobileAndEmail;
import com.soltabex.iranshao.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class SettingEmailActivity extends BaseA implements SettingEmailView {

    @Inject
    SettingEmailPresenter presenter;
    @BindView(R.id.btn_setting_get_email_smscode)
    Button btnSettingGetEmailSmscode;
    /**
     * These inputs are looked up by hand in initView rather than by the binder, so they are valid
     * only after initView runs in onCreate.
     */
    private EditText mEtemail;
    private EditText mCode;

    /**
     * Holds the countdown currently running, or null before the first successful code request.
     */
    MyCount mc;

    @OnClick(R.id.btn_setting_get_email_smscode)
    void getcode() {
        // Empty input is rejected first, then the format is checked through CheckMobileAndEmail.
        // Only an address that passes both checks reaches the presenter.
        String email = mEtemail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(this, "邮箱不能为空");
        } else {
            boolean isEmail = CheckMobileAndEmail.checkEmail(email);
            if (!isEmail) {
                ToastUtils.show(this, "请输入正确的邮箱");
            } else {
                presenter.getCode(email, true);
            }
        }
    }

    @OnClick(R.id.btn_setting_email_finish)
    void finishCode() {
        String email = mEtemail.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        // If either field is empty, the method stops here before the format check. The presenter
        // therefore receives only a non-empty code and a well-formed address.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(code)) {
            ToastUtils.show(this, "邮箱或验证码不能为空");
        } else {
            if (!CheckMobileAndEmail.checkEmail(email)) {
                ToastUtils.show(this, "邮箱格式错误");
            } else {

                presenter.setFinish(email, code);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingEmailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingEmailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingemail);
        // initView and the binder both need the layout set above. presenter.attachView below needs
        // presenter to have been injected already by setupActivityComponent.
        initView();
        ButterKnife.bind(this);

        //初始化顶部条
        AppBarUtil.initAppBar(this, "设置邮箱");
        //给客户端注入数据
        presenter.attachView(this);
    }

    private void initView() {
        mEtemail = (EditText) findViewById(R.id.et_setting_email_number);
        mCode = (EditText) findViewById(R.id.et_sms_email_code);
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
        // Builds the user component from the application's component and injects presenter into
        // this activity.
        DaggerUserComponent.builder().
                appComponent(this.getMyApplication().getAppComponent()).
                userInfoModule(new UserInfoModule()).activityModule(new ActivityModule(this)).build().inject(this);

    }

    @Override
    public void showCodeResult(BaseResponse baseResponse) {
        String success = baseResponse.success;
        // Comparing from the literal keeps a null success value from throwing. Null, or any value
        // other than "true", shows the server's error text.
        if ("true".equals(success)) {
           // Cancelling the old timer first keeps two countdowns from writing to the button at the
           // same time.
           if (mc != null) {
               mc.cancel();
           }
           // Runs for 60,000 ms in total, with a tick every 1,000 ms.
           mc = new MyCount(60*1000,1000);
            mc.start();
        } else {
            ToastUtils.show(this, baseResponse.error);
        }
    }

    @Override
    public void showErr() {
        ToastUtils.show(this,"网络错误......");
    }

    @Override
    public void showFinsh(BaseResponse baseResponse) {
        String success = baseResponse.success;
        if ("true".equals(success)) {
            ToastUtils.show(this,"设置完成");
            this.finish();
        } else {
            ToastUtils.show(this, baseResponse.error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not reach the button after the screen is gone.
        if(mc!=null){
            mc.cancel();
        }
    }

    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            Date date = new Date(millisUntilFinished);

            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            String time = sdf.format(date);
            System.out.println(time);

            // Shows whole seconds left, truncated, so 59,400 ms displays 59. The button stays
            // disabled until onFinish re-enables it.
            btnSettingGetEmailSmscode.setText(millisUntilFinished / 1000 + "秒后重发");
            btnSettingGetEmailSmscode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            btnSettingGetEmailSmscode.setText("重新获取");
            btnSettingGetEmailSmscode.setEnabled(true);
        }
    }
}
