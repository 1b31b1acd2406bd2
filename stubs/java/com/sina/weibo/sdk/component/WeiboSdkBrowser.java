package com.sina.weibo.sdk.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the Weibo SDK's sign-in page (not served; the app declares it in its manifest as
 * the SDK asks): the Weibo account of this device (its uid comes from the device's id) approves
 * the sign-in at once, and the page answers with the token as Weibo's sign-in does.
 */
public class WeiboSdkBrowser extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = Integer.toString(Math.abs(String.valueOf(device).hashCode()));
        setResult(RESULT_OK, new Intent()
                .putExtra("uid", uid)
                .putExtra("userName", "微博用户" + uid.substring(0, Math.min(4, uid.length())))
                .putExtra("access_token", UUID.randomUUID().toString().replace("-", ""))
                .putExtra("refresh_token", UUID.randomUUID().toString().replace("-", ""))
                .putExtra("expires_in", "2592000"));
        finish();
    }
}
