/*
 * Settings screen that shows the app version and turns each row tap, routed here by the generated
 * binder, into navigation to another screen or an in-app web page. One row signs the user out
 * instead. Page start and end are reported to the analytics agent in onResume and onPause.
 */
package com.soltabex.iranshao.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.utils.ApkUtils;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.Router;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置界面
 */
public class SettingActivity extends BaseA {

    @BindView(R.id.versionname)
    TextView versionName;

    /**
     * 跳转到个人信息界面
     */
    @OnClick(R.id.rl_setting_personal_info)
    void toPersonalInfo() {
        Router.toPersonalInfoA(this);
    }

    /**
     * 跳转到账户安全界面
     */
    @OnClick(R.id.rl_seeting_account_and_safe)
    void toAccountSafe() {
           Router.toAccountSafeA(this);
    }

    /**
     * 跳转到推送通知设置
     */
    @OnClick(R.id.rl_setting_push_info)
    void toPushInfo() {
        Router.toPushInfoA(this);
    }

    /**
     * 跳转到意见反馈
     */
    @OnClick(R.id.rl_setting_callback)
    void toCallBackA() {
        // Opens the feedback form in the in-app web view with sharing off and the item id,
        // referrer and user slug left empty.
        Router.toWebViewA(this, WebViewConfig.builder().title("意见反馈").id("").link("https://jinshuju.net/f/bhc5Sz").refer("").canShare(false).readState("1").userSlug("").build());
    }

    /**
     * 跳转到关于我们
     */
    @OnClick(R.id.rl_setting_about_us)
    void toAboutUsA() {
        Router.toWebViewA(this, WebViewConfig.builder().title("关于我们").id("").link("http://runner.example/terms?showinapp=1").refer("").canShare(false).readState("1").userSlug("").build());
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.rl_setting_login_out)
    void toRegisterOrLoginA() {
        // Signing out overwrites the stored access token, both OAuth token slots (1 and 2) and the
        // user slug with empty strings before returning to the main screen.
        ApiSp mShared = new ApiSp(this);
        mShared.setAccessToken("");
        mShared.setOauthAccessToken(1, "");
        mShared.setOauthAccessToken(2, "");
        mShared.setUserSlug("");

        // 清除登录信息后返回主页
        Router.toMainA(this, 259);
    }

    /**
     * 测试时的时候跳转
     */
    @OnClick(R.id.btn_test_chat)
    void testChart() {

        Router.toChartA(this);
    }

    /**
     * Left empty because this screen has no injected fields.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name given here must match the one passed to onPageEnd in onPause, so the
        // analytics agent can pair the two calls.
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView, because the binder looks views up in the inflated
        // layout. versionName stays null until this call.
        ButterKnife.bind(this);

        //初始化顶部条
        AppBarUtil.initAppBar(this, getResources().getString(R.string.setting));
        // 设置版本信息
        versionName.setText("版本: " + ApkUtils.getVersionName(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The app bar's up arrow closes this screen. Other items fall through to the base
            // class.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
