/*
 * Lets the user set an email address in two steps: getcode checks the typed address and asks the
 * presenter for a code, then finishCode sends the address and code to the presenter. The presenter
 * answers through the SettingEmailView callbacks. showCodeResult starts a 60-second countdown that
 * locks the code button, showFinsh announces the new address over EventBus and closes the screen,
 * and showErr reports a network failure. The timer in mc is shared by showCodeResult and
 * onDestroy.
 */
package com.soltabex.iranshao.activity;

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
import com.soltabex.iranshao.events.FinishPageEvent;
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

import org.greenrobot.eventbus.EventBus;

public class SettingEmailActivity extends BaseA implements SettingEmailView {
    @BindView(R.id.btn_setting_get_email_smscode)
    Button btnSettingGetEmailSmscode;


    private EditText mEtemail;
    private EditText mCode;
    @Inject
    SettingEmailPresenter presenter;

    /**
     * Null until the first successful code request; read by showCodeResult and onDestroy.
     */
    MyCount mc;

    @OnClick(R.id.btn_setting_get_email_smscode)
    void getcode() {
        // An empty address gets its own message before the format check, and the presenter is
        // asked for a code only once CheckMobileAndEmail.checkEmail accepts the trimmed text.
        String email = mEtemail.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(this, "邮箱不能为空");
        } else {
            boolean isEmail = CheckMobileAndEmail.checkEmail(email);
            if (!isEmail) {
                ToastUtils.show(this, "请输入正确的邮箱");
            } else {
                presenter.getCode(email, false);
            }
        }


    }

    @OnClick(R.id.btn_setting_email_finish)
    void finishCode() {
        String email = mEtemail.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        // Emptiness is tested after trimming, so an address of only spaces gets the empty-field
        // message and never reaches the format check.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(code)) {
            if (!CheckMobileAndEmail.checkEmail(email)) {
                ToastUtils.show(this, "邮箱格式错误");
            } else {
                presenter.setFinish(email, code);
            }
        } else {
            ToastUtils.show(this, "邮箱或验证码不能为空");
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
        // setContentView must come before initView and ButterKnife.bind, which both look up views
        // in that layout. attachView comes last, so the presenter is attached only after every
        // view field is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingemail);
        initView();
        ButterKnife.bind(this);
        AppBarUtil.initAppBar(this, "设置邮箱");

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
    public void showCodeResult(BaseResponse baseResponse) {
        // success is compared with the string "true", so any other value, null included, shows the
        // server's error text and starts no countdown.
        if ("true".equals(baseResponse.success)) {
            // 60000 ms total with 1000 ms ticks, so the label counts down from about 60 to 1. A
            // timer is only created after the server reports success, and a running one is
            // stopped first.
            if (mc != null) {
                mc.cancel();
            }
            mc = new MyCount(60000, 1000);
            mc.start();
        } else {
            ToastUtils.show(this, baseResponse.error);
        }
    }

    @Override
    public void showErr() {
        ToastUtils.show(this, "网络错误......");
    }

    @Override
    public void showFinsh(BaseResponse baseResponse) {
        if ("true".equals(baseResponse.success)) {
            FinishPageEvent event = new FinishPageEvent(290);
            // The address is read again from the field when the reply arrives, and a
            // FinishPageEvent with code 290 carries it to EventBus subscribers.
            event.setPN1(mEtemail.getText().toString().trim());
            EventBus.getDefault().post(event);
            ToastUtils.show(this, "设置完成");
            finish();
        } else {
            ToastUtils.show(this, baseResponse.error);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from writing to the button after the
        // screen is destroyed.
        if (mc != null) {
            mc.cancel();
        }
    }

    /**
     * An inner class, so its callbacks can reach the enclosing activity's
     * btnSettingGetEmailSmscode.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            String str = sdf.format(date);
            System.out.println(str);
            // Integer division drops the fraction: with 45300 ms left the label reads 45. The
            // button is disabled again on every tick.
            btnSettingGetEmailSmscode.setText(millisUntilFinished / 1000 + "秒后重发");
            btnSettingGetEmailSmscode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enabling the button here is what allows a new getcode request once the countdown
            // ends.
            btnSettingGetEmailSmscode.setText("重新获取");
            btnSettingGetEmailSmscode.setEnabled(true);
        }
    }
}
