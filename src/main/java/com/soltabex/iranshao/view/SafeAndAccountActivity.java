/*
 * Shows the user's phone, email and password state and the linked Weibo and WeChat accounts, and
 * lets the user link or unlink those two accounts. onCreate attaches the activity as view to three
 * injected presenters, then requests account data and the bind list; the answers arrive through
 * the AccountAndSafeView and LoginView callbacks, which fill the text views and switches. Toggling
 * a switch on starts a provider login, whose authorised user comes back either as an OauthEvent or
 * through show(AuthUser) and is passed to presenter.bindOuath; showBind handles the reply and may
 * ask to force-bind. The authorization ids saved from bind replies and the bind list are what
 * toggling off sends to deleteOauth, and passwordSet gates both unlinking and the password row.
 */
package com.soltabex.iranshao.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.customView.SwitchView;
import com.soltabex.iranshao.entities.AccountResponse;
import com.soltabex.iranshao.entities.AuthUser;
import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.entities.BindListResponse;
import com.soltabex.iranshao.entities.BindResponse;
import com.soltabex.iranshao.entities.OauthStateResponse;
import com.soltabex.iranshao.event.OauthEvent;
import com.soltabex.iranshao.event.WeiboCancelEvent;
import com.soltabex.iranshao.event.WeiboEvent;
import com.soltabex.iranshao.event.WeixinCancelEvent;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerOauthLoginComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.LoginModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.injector.modules.WechatLoginModule;
import com.soltabex.iranshao.injector.modules.WeiboLoginModule;
import com.soltabex.iranshao.mvp.presenters.AccountAndSafePresenter;
import com.soltabex.iranshao.mvp.presenters.WechatPresenter;
import com.soltabex.iranshao.mvp.presenters.WeiboPresenter;
import com.soltabex.iranshao.mvp.views.AccountAndSafeView;
import com.soltabex.iranshao.mvp.views.LoginView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafeAndAccountActivity extends BaseA implements View.OnClickListener, AccountAndSafeView, LoginView {

    @BindView(R.id.tv_safe_phoneNumber)
    TextView tvSafePhoneNumber;
    @BindView(R.id.tv_safe_email)
    TextView tvSafeEmail;
    @BindView(R.id.tv_password_set)
    TextView tvPasswordSet;
    @BindView(R.id.view_switch_weibo)
    SwitchView SwitchWeibo;
    @BindView(R.id.view_switch_wechat)
    SwitchView SwitchWeChat;
    @BindView(R.id.tv_name_wechat)
    TextView tvNameWechat;
    @BindView(R.id.tv_name_weibo)
    TextView tvNameWeibo;
    @BindView(R.id.tv_password_state)
    TextView tvPasswordState;
    @Inject
    AccountAndSafePresenter presenter;
    /**
     * True once show(AccountResponse) reports a password; until then the password row only shows a
     * toast and neither switch can be turned off.
     */
    private boolean passwordSet;
    private String uid;
    /**
     * Authorization ids of the linked accounts, taken from the bind list or a bind reply and sent
     * to deleteOauth on unlink; they stay 0 until one of those arrives.
     */
    public int wechatId;
    public int weiboId;

    /**
     * Set from the OauthEvent user and replaced by the reply's nickname in showBind; displayed
     * when the WeChat link is shown.
     */
    public String wechatscreenName;
    private boolean cancel = false;
    private int type = 1;
    private int toggleType = 1;
    @Inject
    WeiboPresenter weiboPresenter;
    @Inject
    WechatPresenter wechatPresenter;
    /**
     * Set in show(AuthUser); the weibo branches of showBind and showForceInfo display this field
     * rather than a nickname from the reply.
     */
    public String weiboscreenName;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the activity and login modules and injects the three @Inject
        // presenters into this activity.
        DaggerOauthLoginComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(getMyApplication().getAppComponent())
                .loginModule(new LoginModule())
                .wechatLoginModule(new WechatLoginModule())
                .weiboLoginModule(new WeiboLoginModule())
                .userInfoModule(new UserInfoModule())
                .build().inject(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before setToggle,
        // which registers listeners on the bound switches.
        setContentView(R.layout.activity_safe_and_account);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        AppBarUtil.initAppBar(this, "账户与安全");
        // The presenters get their views before getData and getBindList run, so the replies have a
        // view to update.
        presenter.attachView(this);
        initializePresenter();
        setToggle();
        presenter.getData();
        presenter.getBindList();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page start and end are paired across onResume and onPause.
        MobclickAgent.onPageStart("SafeAndAccountActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SafeAndAccountActivity");
        MobclickAgent.onPause(this);
    }

    private void initializePresenter() {
        wechatPresenter.attachView(this);
        weiboPresenter.attachView(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The app bar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached through the view binder for three rows; the clicked row's id picks the destination.
     */
    @OnClick({R.id.rl_safe_phonenumber, R.id.rl_email, R.id.rl_account_password})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_safe_phonenumber:
                Router.toSetPhoneA(this);
                break;
            case R.id.rl_email:
                Router.toSetEmailA(this);
                break;
            case R.id.rl_account_password:
                // The password screen opens only when a password exists, so the passwordSet passed
                // here is always true; otherwise a toast says a phone or email must be bound
                // first.
                if (passwordSet) {
                    Router.toSetPasswordA(this, passwordSet);
                } else {
                    ToastUtils.show(this, "绑定手机号或邮箱可以设置");
                }
                break;
        }
    }

    @Override
    public void show(AccountResponse accountResponse) {
        String mobile = accountResponse.getMobile();
        // The email arrives as Object and is shown through string concatenation, so any non-null
        // value is displayed via its toString.
        Object email = accountResponse.getEmail();
        passwordSet = accountResponse.isPassword_set();
        // The password-state label changes only when a password is set; otherwise the text from
        // the layout stays.
        if (passwordSet) {
            tvPasswordState.setText("修改账号密码");
        }
        if (mobile != null) {
            tvSafePhoneNumber.setText(mobile);
        } else {
            tvSafePhoneNumber.setText("未设置");
        }
        if (email != null) {
            tvSafeEmail.setText(email + "");
        } else {
            tvSafeEmail.setText("未设置");
        }
        if (passwordSet) {
            tvPasswordSet.setText("");
        } else {
            tvPasswordSet.setText("未设置");
        }
    }

    @Override
    public void showState(OauthStateResponse response) {
        OauthStateResponse.Authorizations authorizations = response.authorizations;
        OauthStateResponse.Authorizations.Weibo weibo = authorizations.weibo;
        OauthStateResponse.Authorizations.Weixin weixin = authorizations.weixin;
        // For each provider present, the switch is turned on and its nickname shown; an absent
        // provider leaves its switch as it is.
        if (weibo != null) {
            SwitchWeibo.setOpened(true);
            tvNameWeibo.setText(weibo.nickname);
        }
        if (weixin != null) {
            SwitchWeChat.setOpened(true);
            tvNameWechat.setText(weixin.nickname);
        }

    }

    @Override
    public void UnBinderoauthFailed() {
        ToastUtils.show(this, "解绑失败");
    }

    @Override
    public void deleteOauth(BaseResponse baseResponse) {
        String success = baseResponse.success;
        // success is compared as text, so only the string "true" counts; any other value, null
        // included, shows the server's error.
        if ("true".equals(success)) {
            ToastUtils.show(getApplicationContext(), "解绑成功!");
        } else {
            ToastUtils.show(getApplicationContext(), baseResponse.error);
            // The reload reopens the switch and name that toggleToOff cleared before this answer
            // came.
            presenter.getBindList();
        }
    }

    @Override
    public void showBind(BindResponse bindResponse) {
        String provider = bindResponse.getProvider();
        // The provider strings weixin and weibo select the switch; a reply for any other provider
        // is ignored.
        if ("weixin".equals(provider)) {
            wechatscreenName = bindResponse.getNickname();
            // When the account is already bound, the dialog asks before forceBind is called;
            // otherwise the link is shown at once and its id is kept for unlinking.
            if (bindResponse.isBound()) {
                showDialog(wechatscreenName,bindResponse.getAuthorization_id(),"微信");
            } else {
                SwitchWeChat.setOpened(true);
                wechatId = bindResponse.getAuthorization_id();
                tvNameWechat.setText(wechatscreenName);
            }
        } else if ("weibo".equals(provider)) {
            if (bindResponse.isBound()) {
                // Weibo uses the name saved in show(AuthUser), not the nickname from the reply.
                showDialog(weiboscreenName,bindResponse.getAuthorization_id(),"微博");

            } else {
                SwitchWeibo.setOpened(true);
                tvNameWeibo.setText(weiboscreenName);
                weiboId = bindResponse.getAuthorization_id();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Weibo single sign-on returns through onActivityResult, so the result is handed to the
        // presenter's SSO handler whenever one exists.
        if (weiboPresenter.getSsoHandler() != null) {
            weiboPresenter.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void oauthFail(String msg) {
    }

    private void setToggle() {
        SwitchWeChat.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                // The switch is not opened here; it opens when showBind, showForceInfo or the bind
                // list reports the link.
                ToastUtils.show(getApplicationContext(), "请求中,请稍等......");
                wechatPresenter.bind();
            }

            @Override
            public void toggleToOff(View view) {
                // Unbinding needs a password. The switch is turned off right after the delete
                // request without waiting for its answer; a refusal reloads the bindings.
                if (!passwordSet) {
                    ToastUtils.show(getApplicationContext(), "设置手机号或者邮箱才可以解绑!");
                } else {
                    // The id is sent as a string, and it is 0 if neither a bind list nor a bind
                    // reply has set it.
                    presenter.deleteOauth("" + wechatId);
                    SwitchWeChat.setOpened(false);
                    tvNameWechat.setText("");
                }

            }
        });
        SwitchWeibo.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                ToastUtils.show(getApplicationContext(), "请求中,请稍等......");
                weiboPresenter.bind(SafeAndAccountActivity.this);
            }

            @Override
            public void toggleToOff(View view) {
                // Same rule as for WeChat: without a password no delete request is sent and only a
                // toast appears.
                if (!passwordSet) {
                    ToastUtils.show(getApplicationContext(), "设置手机号或者邮箱才可以解绑!");
                } else {
                    // The name is cleared and the switch closed right after the request, as for
                    // WeChat.
                    tvNameWeibo.setText("");
                    presenter.deleteOauth("" + weiboId);
                    SwitchWeibo.setOpened(false);

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onchangeWeiboEvent(WeiboEvent event) {
        // A WeiboEvent starts the Weibo login, passing the key string to weibologin.
        weiboPresenter.weibologin("YOUR_WEIBO_APP_KEY");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onchangeWeiboEvent(WeiboCancelEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onchangeWeiboEvent(WeixinCancelEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onchangeOauthEvent(OauthEvent event) {
        type = event.type;
        // Only type 1 events lead to a bind request, but the type is stored in the field either
        // way.
        if (type == 1) {
            AuthUser authUser = event.authUser;
            String provider = authUser.provider();
            String uid = authUser.uid();
            String access_token = authUser.access_token();
            String expires_at = authUser.expires_at();
            String refresh_token = authUser.refresh_token();
            // Kept in wechatscreenName so that showBind and showForceInfo can display it.
            wechatscreenName = authUser.screen_name();
            String location = authUser.location();
            String signature = authUser.signature();
            String profile_image_url = authUser.profile_image_url();
            String gender = authUser.gender();
            presenter.bindOuath(provider, uid, access_token, expires_at, refresh_token, wechatscreenName, location, signature, profile_image_url, gender);
        }

    }

    @Override
    public void showBindListerr() {
        ToastUtils.show(getApplicationContext(), "绑定列表获取失败");
    }

    @Override
    public void showBindList(BindListResponse bindListResponse) {
        // Nothing changes when success is false; each provider that is present turns its switch on
        // and stores the id used for unlinking.
        boolean success = bindListResponse.isSuccess();
        if (success) {
            BindListResponse.AuthorizationsBean.WeiboBean weibo = bindListResponse.getAuthorizations().getWeibo();
            BindListResponse.AuthorizationsBean.WeixinBean weixin = bindListResponse.getAuthorizations().getWeixin();
            if (weibo != null) {
                String nickname = weibo.getNickname();
                SwitchWeibo.setOpened(true);
                weiboId = weibo.getId();
                tvNameWeibo.setText(nickname);
            }
            if (weixin != null) {
                String nickname = weixin.getNickname();
                SwitchWeChat.setOpened(true);
                wechatId = weixin.getId();
                tvNameWechat.setText(nickname);
            }
        }
    }

    @Override
    public void showForceBindErr() {
        ToastUtils.show(getApplicationContext(),"绑定失败");
    }

    @Override
    public void showForceInfo(BindResponse bindResponse) {
        // Called after a force-bind and shows the same result as an unbound showBind reply, with
        // the stored screen names.
        String provider = bindResponse.getProvider();
        if ("weixin".equals(provider)) {
            SwitchWeChat.setOpened(true);
            wechatId = bindResponse.getAuthorization_id();
            tvNameWechat.setText(wechatscreenName);
        } else if ("weibo".equals(provider)) {
            SwitchWeibo.setOpened(true);
            tvNameWeibo.setText(weiboscreenName);
            weiboId = bindResponse.getAuthorization_id();
        }
    }

    @Override
    public void show(AuthUser authUser) {
        // Kept for the weibo branches of showBind and showForceInfo.
        weiboscreenName = authUser.screen_name();
        String provider = authUser.provider();
        String uid = authUser.uid();
        String access_token = authUser.access_token();
        String expires_at = authUser.expires_at();
        String refresh_token = authUser.refresh_token();
        // Same value as weiboscreenName, passed as the screen-name argument of bindOuath.
        String screeNname = authUser.screen_name();
        String location = authUser.location();
        String signature = authUser.signature();
        String profile_image_url = authUser.profile_image_url();
        String gender = authUser.gender();
        presenter.bindOuath(provider, uid, access_token,
                expires_at, refresh_token, screeNname, location,
                signature, profile_image_url, gender);

    }

    /**
     * Asks whether to move an account that is already linked elsewhere; only the positive button
     * acts, calling forceBind with authorizationId, while the negative button just closes the
     * dialog.
     */
    public void showDialog(final String name, final int authorizationId,String platform) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message names the platform and repeats the account name twice inside quotes.
        AlertDialog alertDialog = builder.setTitle("账户绑定提醒")
                .setMessage(platform+"账户\""+name+"\"已与另一爱燃烧账户绑定，是否继续将\""+name+"\"绑定到当前爱燃烧账户?")
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.forceBind(authorizationId);
                    }
                })
                .setNegativeButton("取消", null).create();
        alertDialog.show();
    }
}
