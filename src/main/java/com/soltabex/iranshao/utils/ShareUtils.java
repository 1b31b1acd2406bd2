package com.soltabex.iranshao.utils;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a page to WeChat (a friend or Moments) or to Weibo through their SDKs.
 */
public class ShareUtils {

    private static final String WECHAT_APP_ID = "wx_iranshao";

    public static boolean toWechat(Activity activity, String title, String url, boolean moments) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
        api.registerApp(WECHAT_APP_ID);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean sent = api.sendReq(req);
        ToastUtils.show(activity, sent ? "已分享到微信" : "微信分享失败");
        return sent;
    }

    public static void toWeibo(Activity activity, String title, String url) {
        WbShareHandler handler = new WbShareHandler(activity);
        handler.registerApp();
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.text = title + " " + url;
        handler.shareMessage(message, false);
        ToastUtils.show(activity, "已分享到微博");
    }
}
