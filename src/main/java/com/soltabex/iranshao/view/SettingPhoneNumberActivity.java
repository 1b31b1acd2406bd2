/*
 * Screen for setting the user's phone number with an SMS code. onCreate binds the views, sets the
 * app bar title and hands the activity to the injected presenter. The code button validates the
 * number and requests a code, and the finish button sends the number and code. Results arrive
 * through showCode, finish and showErr. A successful code request starts a 60-second MyCount timer
 * that disables the code button and shows the remaining seconds.
 */
package com.soltabex.iranshao.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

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
import com.soltabex.iranshao.mvp.presenters.SettingPhoneNumberPresenter;
import com.soltabex.iranshao.mvp.views.SettingPhoneNumberView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.CheckMobileAndEmail;
import com.soltabex.iranshao.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class SettingPhoneNumberActivity extends BaseA implements SettingPhoneNumberView {

    /**
     * Bound by the generated view binder; MyCount relabels it and toggles its enabled state.
     */
    @BindView(R.id.btn_setting_phone_smscode) Button btnSettingPhoneSmscode;
    private TextView number;
    private TextView code;

    @Inject
    SettingPhoneNumberPresenter presenter;
    /**
     * Null until the first successful code request, replaced on each later success, cancelled in
     * onDestroy.
     */
    private MyCount mc;

    @OnClick(R.id.btn_setting_phone_smscode)
    void getCode() {
        String phone = number.getText().toString().trim();
        boolean mobileNO = CheckMobileAndEmail.isMobileNO(phone);
        // Only a number passing isMobileNO reaches the presenter; otherwise a toast is shown and
        // no request is made.
        if (mobileNO) {
            achieveCode(phone);
        } else ToastUtils.show(this, "请正确填写手机号码");
    }

    @OnClick(R.id.btn_setting_phone_finish)
    void finishset() {
        String phoneNum = number.getText().toString().trim();
        String sMSCode = code.getText().toString().trim();
        // No local check here: the trimmed text goes to the presenter as is, even when empty.
        finishSet(phoneNum, sMSCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingphonenumber);
        // Must follow setContentView so the ids resolve; number and code are looked up separately
        // in initView.
        ButterKnife.bind(this);
        initView();
        AppBarUtil.initAppBar(this, "设置手机号码");
        // Registers this activity as the presenter's SettingPhoneNumberView.
        presenter.attachView(this);
    }

    private void initView() {
        number = (TextView) findViewById(R.id.et_setting_phone_number);
        code = (TextView) findViewById(R.id.et_sms_code);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The app bar's home item closes the screen and consumes the event; every other item
            // goes to the superclass.
            case android.R.id.home:
                this.finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause so page time is counted per visit.
        MobclickAgent.onPageStart("SettingPhoneNumberActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingPhoneNumberActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds a user component from the application's app component and injects presenter into
        // this activity.
        DaggerUserComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(getMyApplication().getAppComponent())
                .userInfoModule(new UserInfoModule())
                .build()
                .inject(this);
    }

    private void achieveCode(String phone) {
        presenter.getVertify(phone, false);
    }

    private void finishSet(String phone, String code) {
        presenter.setPhone(phone, code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from touching the button once the activity is destroyed.
        if (mc != null)
            mc.cancel();


    }

    @Override
    public void showCode(BaseResponse baseResponse) {
        String success = baseResponse.success;
        // Success is the string "true"; any other value, null included, is treated as failure and
        // its error text shown.
        if ("true".equals(success)) {
            // Cancelling first keeps two timers from updating the button at once.
            if (mc != null)
                mc.cancel();
            // 60000 ms in 1000 ms steps, so onTick fires about once a second, then onFinish
            // re-enables the button.
            mc = new MyCount(60000, 1000);
            mc.start();
        } else {
            ToastUtils.show(this, baseResponse.error);
        }
    }

    @Override
    public void finish(BaseResponse baseResponse) {
        String success = baseResponse.success;
        if ("true".equals(success)) {
            ToastUtils.show(this, "设置完成");
            // Calls the no-argument Activity finish, which closes the screen, not this overload.
            finish();
        } else {
            ToastUtils.show(this, baseResponse.error);
        }
    }

    @Override
    public void showErr() {
        ToastUtils.show(this, "设置失败，请确认填写信息!");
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
            // Integer division drops the fraction, e.g. 45999 ms shows 45; the button stays
            // disabled on every tick.
            btnSettingPhoneSmscode.setText((millisUntilFinished / 1000 ) + "秒后重发");
            btnSettingPhoneSmscode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Countdown over: restore the label and re-enable the button so a new code can be
            // requested.
            btnSettingPhoneSmscode.setText("重新获取");
            btnSettingPhoneSmscode.setEnabled(true);
        }
    }

}
