package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's share (not served, and there is no Weibo app here): the message is
 * written to the log as sent, with the size of its image.
 */
public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Log.i("WbShareHandler", "shared to Weibo: " + message.text
                + (message.imageObject != null ? ", an image of " + message.imageObject.imageData.length + " bytes" : ""));
    }
}
