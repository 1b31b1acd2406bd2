/*
 * Shows the settings screen: rows for profile, health, account, notification and device settings,
 * feedback, version check, invite, about, sign-up info and logout. Most row taps do not navigate
 * directly; they pass Router.toRegisterOrLoginA a TrackWithRunnable that carries 273, an event
 * name and a reference to the matching navigate method. A version check sends a request through
 * versionPresenter and shows a progress dialog, and the answer comes back through
 * show(VersionResponse) because onCreate attaches the activity to that presenter. mProgressDialog
 * and mNewFeature are the state that these taps share with the callbacks.
 */
package com.soltabex.iranshao.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.VersionResponse;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerDevSwitchComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.DevSwitchModule;
import com.soltabex.iranshao.lab.logcat.FloatLogcatA;
import com.soltabex.iranshao.mvp.presenters.DevSwitchPresenter;
import com.soltabex.iranshao.mvp.presenters.UserPresenter;
import com.soltabex.iranshao.mvp.presenters.VersionPresenter;
import com.soltabex.iranshao.mvp.views.VersionView;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.utils.ApkUtils;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.SensorUtils;
import com.soltabex.iranshao.utils.ToastUtils;
import com.soltabex.iranshao.utils.TrackWithRunnable;
import com.soltabex.iranshao.utils.ViewUtils;
import com.soltabex.iranshao.utils.WebViewUtils;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class SettingActivity extends BaseA implements VersionView {
    /**
     * These fields are package-private because the binder assigns them directly on the activity.
     */
    @BindView(R.id.notifyNewFeature) TextView mNotifyNewFeature;
    @BindView(R.id.rl_setting_login_out) RelativeLayout mRlSettingLoginOut;
    @BindView(R.id.versionname) TextView versionName;

    /**
     * These are filled by the inject(this) call in setupActivityComponent, and onCreate reads
     * devSwitchPresenter and userPresenter.
     */
    @Inject DevSwitchPresenter devSwitchPresenter;
    @Inject VersionPresenter versionPresenter;
    @Inject UserPresenter userPresenter;
    /**
     * Null until the first version check; checkVersion replaces it on each tap and show()
     * dismisses it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Read once in showNewFeature; navigateToDataImport uses it to decide whether to clear the
     * reminder.
     */
    private boolean mNewFeature;

    @OnClick(R.id.rl_setting_personal_info) void toPersonalInfo() {
        // The navigate method is passed as a method reference, so this tap only hands it to the
        // router together with the tracking data.
        Router.toRegisterOrLoginA(this, new TrackWithRunnable(273, "app_settings_page_basic_info", this::navigateToPersonalInfo));
    }

    void navigateToPersonalInfo() {
        Router.toPersonalInfoA(this);
        // The personal, body, account and push navigations all record the same literal event name,
        // "source".
        SensorUtils.track(this, "source");
    }

    @OnClick(R.id.rl_setting_body_info) void toBodyInfoA() {
        Router.toRegisterOrLoginA(this, new TrackWithRunnable(273, "app_settings_page_health_info", this::navigateToBodyInfoA));

    }

    void navigateToBodyInfoA() {
        Router.toBodyInfoA(this);
        SensorUtils.track(this, "source");
    }

    @OnClick(R.id.rl_seeting_account_and_safe) void toAccountSafe() {
        Router.toRegisterOrLoginA(this, new TrackWithRunnable(273, "app_settings_page_account", this::navigateToAccountSafe));
    }

    void navigateToAccountSafe() {
        Router.toAccountSafeA(this);
        SensorUtils.track(this, "source");
    }

    @OnClick(R.id.rl_setting_push_info) void toPushInfo() {
        Router.toRegisterOrLoginA(this, new TrackWithRunnable(273, "app_settings_page_notification", this::navigateToPushInfo));
    }

    void navigateToPushInfo() {
        Router.toPushInfoA(this);
        SensorUtils.track(this, "source");
    }

    @OnClick(R.id.rl_setting_data_import) void toDataImport() {
        Router.toRegisterOrLoginA(this, new TrackWithRunnable(273, "app_settings_page_devices", this::navigateToDataImport));
    }

    void navigateToDataImport() {
        // This is the only navigation that clears the new-feature reminder. It is cleared both
        // through userPresenter and on screen, while mNewFeature stays true, so a second tap calls
        // setRemindNewFeature(false) again.
        SensorUtils.track(this, "app_settings_page_devices");
        if (mNewFeature) {
            userPresenter.setRemindNewFeature(false);
            mNotifyNewFeature.setVisibility(View.GONE);
        }
        Router.toDataImportA(this);
    }

    @OnClick(R.id.rl_setting_callback) void toCallBackA() {
        // Feedback is not routed through the login check; it opens a web form in the in-app web
        // view with sharing turned off.
        Router.toWebViewA(this, WebViewConfig
            .builder()
            .title("意见反馈")
            .id("")
            .come4(153)
            .link("https://jinshuju.net/f/H4GVO2")
            .refer("")
            .canShare(false)
            .readState("1")
            .userSlug("")
            .build()
        );
    }

    /**
     * A new progress dialog is created on every tap and kept in mProgressDialog, because show()
     * dismisses it when the version answer arrives.
     */
    @OnClick(R.id.rl_setting_check_version) void checkVersion() {
        versionPresenter.version();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在获取最新版本信息...");
        mProgressDialog.setIndeterminate(true);
        SensorUtils.track(this, "app_settings_page_update");
        mProgressDialog.show();
    }

    @OnClick(R.id.rl_setting_invite) void invite() {
        SensorUtils.track(this, "app_settings_invite");
        Router.toInviteFriendsA(this);
    }

    @OnClick(R.id.rl_setting_about_us) void toAboutUsA() {
        Router.toWebViewA(this, WebViewConfig
            .builder()
            .title("关于我们")
            .id("")
            .come4(153)
            .link("http://app.example/terms?showinapp=1")
            .refer("")
            .canShare(false)
            .readState("1")
            .userSlug("")
            .build()
        );
    }

    @OnClick(R.id.rl_setting_login_out) void toRegisterOrLoginA() {
        // Logout asks for confirmation first; Cancel and a cancelled dialog do nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder
            .setCancelable(true)
            .setMessage("确认要退出吗?")
            .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ApiSp apiSp = new ApiSp(SettingActivity.this);
                    // The access token, both OAuth token slots (1 and 2), the icon URL and the
                    // user slug are overwritten with empty strings. Cookies are cleared next, and
                    // only then does the router go to the main screen with 259.
                    apiSp.setAccessToken("");
                    apiSp.setOauthAccessToken(1, "");
                    apiSp.setOauthAccessToken(2, "");
                    apiSp.setIconUrl("");
                    apiSp.setUserSlug("");
                    WebViewUtils.clearCookies(getApplicationContext());
                    Router.toMainA(SettingActivity.this, 259);
                }
            })
            .setNegativeButton("取消", null);
        builder.show();
    }

    @OnClick(R.id.SignUpInfo) void signupInfo() {
        Router.toRegisterOrLoginA(this, new TrackWithRunnable(273, "app_settings_page_signupinfo", this::navigateToSignUpInfo));
    }

    void navigateToSignUpInfo() {
        Router.toSignUpInfoA(this);
        SensorUtils.track(this, "app_settings_signupinfo");
    }

    @Override protected void setupActivityComponent(AppComponent appComponent) {
        // The component is built from this activity's module, the app component and a dev-switch
        // module, and it injects all three presenter fields.
        DaggerDevSwitchComponent
            .builder()
            .activityModule(new ActivityModule(this))
            .appComponent(appComponent)
            .devSwitchModule(new DevSwitchModule())
            .build()
            .inject(this);
    }

    @Override protected void onResume() {
        super.onResume();
        // onPageStart/onResume here and onPageEnd/onPause in onPause are called as pairs with the
        // same page name.
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come after setContentView so the views exist. It must also come before
        // initView, the versionName text and showNewFeature, which all use bound fields.
        ButterKnife.bind(this);
        AppBarUtil.initAppBar(this, getResources().getString(R.string.setting));
        initView();
        // With the dev flag off and a version name of 1.0, the text becomes "版本: 1.0"; with the
        // flag on, the emoji from ViewUtils replaces "版本:".
        versionName.setText((devSwitchPresenter.getDevFlag() ? ViewUtils.getEmoji() : "版本:") + " " + ApkUtils.getVersionName(this));
        showNewFeature();
        // Without this attach, the answer to versionPresenter.version() would have no view to
        // reach show().
        versionPresenter.attachView(SettingActivity.this);

        //长按版本号打开日志悬浮窗
        versionName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                startActivity(new Intent(getThis(), FloatLogcatA.class));
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    //判断是否已登录，若未登录，退出登录按钮不显示
    private void initView() {
        // The check runs only in onCreate, so the logout row keeps the visibility it got when the
        // screen was created.
        boolean login = isLogin();
        if (!login) {
            mRlSettingLoginOut.setVisibility(View.GONE);
        }
    }

    private void showNewFeature() {
        // The reminder label is only ever made visible here; its starting visibility comes from
        // the layout.
        mNewFeature = userPresenter.getRemindNewFeature();
        if (mNewFeature) {
            mNotifyNewFeature.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The toolbar's home arrow closes this screen, and every other item goes to the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * Nothing happens when the response is null, or when the installed package info cannot be
     * read.
     */
    @Override public void show(VersionResponse response) {
        if (response != null) {
            // 获取当前版本信息
            PackageInfo packageInfo = ApkUtils.getVersion(SettingActivity.this);

            // The server's version_code is compared as an integer with the installed versionCode:
            // 42 against 41 shows the update dialog, while 41 against 41 takes the up-to-date
            // branch.
            if (packageInfo != null && response.version_code > packageInfo.versionCode) {
                mProgressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                // With a download URL, "升级" records the click and opens the URL through
                // Router.toChrome; without one, the dialog offers only "知道了".
                if (!TextUtils.isEmpty(response.download_url)) {
                    builder
                        .setCancelable(true)
                        .setTitle("有新版本!")
                        .setMessage(response.description)
                        .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                SensorUtils.track(SettingActivity.this, "app_update_update_click");
                                Router.toChrome(SettingActivity.this, response.download_url);
                            }
                        })
                        .setNegativeButton("取消", null);
                    builder.show();
                } else {
                    builder
                        .setCancelable(true)
                        .setTitle("有新版本!")
                        .setMessage(response.description)
                        .setPositiveButton("知道了", null);
                    builder.show();
                }
            } else if (packageInfo != null) {

                // When already up to date, a background thread keeps the progress dialog up for
                // about 3000 ms. It then posts the toast to the UI thread and dismisses the
                // dialog.
                new Thread() {
                    @Override public void run() {
                        try {
                            sleep(3000);
                        } catch (InterruptedException e) {
                            // An interrupted sleep is only logged; the toast and dismissal still
                            // follow.
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                ToastUtils.show(SettingActivity.this, "当前已是最新版本");
                            }
                        });
                        mProgressDialog.dismiss();
                    }
                }.start();
            }
        }
    }
}
