package com.soltabex.iranshao.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a page, or a picture as an image, to WeChat (a friend or Moments) or to Weibo through their
 * SDKs.
 */
public class ShareUtils {

    private static final String WECHAT_APP_ID = "wx_iranshao";

    public static boolean toWechat(Activity activity, String title, String url, boolean moments) {
        return toWechat(activity, title, url, null, moments);
    }

    /** With a picture, the picture goes out as an image message instead of the page. */
    public static boolean toWechat(Activity activity, String title, String url, Bitmap picture, boolean moments) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
        api.registerApp(WECHAT_APP_ID);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(picture == null ? page : new WXImageObject(picture));
        message.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = (picture == null ? "webpage" : "img") + System.currentTimeMillis();
        req.message = message;
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean sent = api.sendReq(req);
        ToastUtils.show(activity, sent ? "已分享到微信" : "微信分享失败");
        return sent;
    }

    public static void toWeibo(Activity activity, String title, String url) {
        toWeibo(activity, title, url, null);
    }

    /** With a picture, the words go out with the picture as an image instead of the page's link. */
    public static void toWeibo(Activity activity, String title, String url, Bitmap picture) {
        WbShareHandler handler = new WbShareHandler(activity);
        handler.registerApp();
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.text = picture == null ? title + " " + url : title;
        if (picture != null) {
            message.imageObject = new ImageObject();
            message.imageObject.setImageObject(picture);
        }
        handler.shareMessage(message, false);
        ToastUtils.show(activity, "已分享到微博");
    }
}
