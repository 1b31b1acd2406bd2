package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the JPush push SDK (not served): there is no push service here. It keeps an id
 * for the device so that the app can send its push info to the backend.
 */
public class JPushInterface {

    private static String registrationId;

    public static void init(Context context) {
        registrationId = "jpush-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getRegistrationID(Context context) {
        if (registrationId == null) {
            init(context);
        }
        return registrationId;
    }
}
