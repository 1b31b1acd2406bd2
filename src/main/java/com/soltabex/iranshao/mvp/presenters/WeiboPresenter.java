package com.soltabex.iranshao.mvp.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.soltabex.iranshao.entities.AuthUser;
import com.soltabex.iranshao.event.WeiboCancelEvent;
import com.soltabex.iranshao.event.WeiboEvent;
import com.soltabex.iranshao.mvp.views.LoginView;
import com.soltabex.iranshao.rest.ApiSp;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs the user in with Weibo: bind starts the sign-in, whose answer comes back through the
 * activity's result to the SsoHandler; a good token posts WeiboEvent, and weibologin then hands
 * the signed-in user to the view.
 */
public class WeiboPresenter {

    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String SCOPE = "all";

    private final ApiSp apiSp;
    private LoginView view;
    private SsoHandler ssoHandler;
    private Oauth2AccessToken accessToken;
    private String userName;

    @Inject
    public WeiboPresenter(ApiSp apiSp) {
        this.apiSp = apiSp;
    }

    public void attachView(LoginView view) {
        this.view = view;
    }

    public SsoHandler getSsoHandler() {
        return ssoHandler;
    }

    public void bind(Activity activity) {
        ssoHandler = new SsoHandler(activity, new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", REDIRECT_URL, SCOPE));
        ssoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                accessToken = Oauth2AccessToken.parseAccessToken(values);
                userName = values.getString("userName");
                if (accessToken.isSessionValid()) {
                    apiSp.setOauthAccessToken(2, accessToken.getToken());
                    EventBus.getDefault().post(new WeiboEvent());
                } else {
                    view.oauthFail("微博授权失败");
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                view.oauthFail(e.getMessage());
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new WeiboCancelEvent());
            }
        });
    }

    /** The user's name comes with the sign-in, so no user lookup with the app key is needed. */
    public void weibologin(String appKey) {
        if (accessToken == null) {
            return;
        }
        view.show(new AuthUser("weibo", accessToken.getUid(), accessToken.getToken(),
                String.valueOf(accessToken.getExpiresTime() / 1000), accessToken.getRefreshToken(),
                userName, null, null, null, null));
    }
}
