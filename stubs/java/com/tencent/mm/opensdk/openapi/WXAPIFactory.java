package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import java.util.UUID;

/**
 * Stand-in for the WeChat open SDK (not served, and there is no WeChat app here): a plain
 * sign-in. A sign-in request is approved at once by the WeChat account of this device (its open
 * id comes from the device's id), and the answer reaches the app's wxapi.WXEntryActivity with a
 * one-time code, as WeChat's answer does. Any other request (a share) is written to the log as sent,
 * with the size of an image it carries.
 */
public class WXAPIFactory {

    private static final String TYPE = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String OPEN_ID = "_wxapi_baseresp_openId";
    private static final String CODE = "_wxapi_sendauth_resp_token";
    private static final String STATE = "_wxapi_sendauth_resp_state";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    Object media = req instanceof SendMessageToWX.Req ? ((SendMessageToWX.Req) req).message.mediaObject : null;
                    Log.i("WXAPI", "sent to WeChat: " + req.getClass().getName() + " " + req.transaction
                            + (media instanceof WXImageObject ? ", an image of " + ((WXImageObject) media).imageData.length + " bytes" : ""));
                    return true;
                }
                String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                context.startActivity(new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(TYPE, SendAuth.COMMAND_SENDAUTH)
                        .putExtra(ERR_CODE, 0)
                        .putExtra(OPEN_ID, "wx" + Integer.toHexString(String.valueOf(device).hashCode()))
                        .putExtra(CODE, UUID.randomUUID().toString().replace("-", ""))
                        .putExtra(STATE, ((SendAuth.Req) req).state));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(TYPE, 0) != SendAuth.COMMAND_SENDAUTH) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                resp.openId = intent.getStringExtra(OPEN_ID);
                resp.code = intent.getStringExtra(CODE);
                resp.state = intent.getStringExtra(STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
