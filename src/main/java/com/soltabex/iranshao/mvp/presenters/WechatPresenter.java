/*
 * Starts a WeChat sign-in from the app context: it registers the app id with the WeChat SDK, then
 * sends an auth request for the user's profile scope.
 */
package com.soltabex.iranshao.mvp.presenters;

import android.content.Context;

import com.soltabex.iranshao.mvp.views.LoginView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import javax.inject.Inject;

/**
 * Asks WeChat to sign the user in; WeChat answers through wxapi.WXEntryActivity, which posts the
 * signed-in user as an OauthEvent.
 */
public class WechatPresenter {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private final Context context;
    private LoginView view;

    @Inject
    public WechatPresenter(Context context) {
        this.context = context;
    }

    public void attachView(LoginView view) {
        this.view = view;
    }

    public void bind() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string goes out with the request and comes back with WeChat's answer.
        req.state = "iranshao_bind";
        // sendReq returns false when the request could not be handed to WeChat; only then is the
        // view told, so attachView must come first.
        if (!api.sendReq(req)) {
            view.oauthFail("微信授权失败");
        }
    }
}
