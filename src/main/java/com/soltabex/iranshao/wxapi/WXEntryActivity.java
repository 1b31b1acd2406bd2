/*
 * Takes the intent WeChat opens the app with and hands it to IWXAPI.handleIntent, which calls back
 * onReq or onResp on this activity. onResp turns the answer into an EventBus event for the screen
 * that began the sign-in, stores a granted code through ApiSp first, and then closes the activity.
 */
package com.soltabex.iranshao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soltabex.iranshao.entities.AuthUser;
import com.soltabex.iranshao.event.OauthEvent;
import com.soltabex.iranshao.event.WeixinCancelEvent;
import com.soltabex.iranshao.mvp.presenters.WechatPresenter;
import com.soltabex.iranshao.rest.ApiSp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Where WeChat answers the app: a granted sign-in is posted as an OauthEvent of type 1 with the
 * WeChat user, a refused one as WeixinCancelEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WechatPresenter.APP_ID, false);
        // When the SDK can't read the intent, no callback will come and finish the activity, so it
        // is closed here instead.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for this reused instance before the new intent is
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth response with ERR_OK counts as granted. Any other response, such as an
        // error or cancel code or a non-auth answer, takes the else branch and is posted as a
        // cancel.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) resp).code;
            // The code is saved under type 1, the same number the event carries, before the event
            // is posted.
            new ApiSp(this).setOauthAccessToken(1, code);
            OauthEvent event = new OauthEvent();
            event.type = 1;
            event.authUser = new AuthUser("weixin", resp.openId, code, null, null, null, null, null, null, null);
            EventBus.getDefault().post(event);
        } else {
            EventBus.getDefault().post(new WeixinCancelEvent());
        }
        finish();
    }
}
