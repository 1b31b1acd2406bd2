package com.soltabex.iranshao.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.rest.ApiSp;

/**
 * Opens the app's screens, each with the extras that it reads.
 */
public class Router {

    private static final String PACKAGE = "com.soltabex.iranshao.";

    private static Intent intent(Activity activity, String screen) {
        return new Intent().setClassName(activity, PACKAGE + screen);
    }

    public static void toActivity(Activity activity, Class<? extends Activity> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    /** Opens the page in the device's browser. */
    public static void toChrome(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void toRegisterOrLoginA(Activity activity) {
        activity.startActivity(intent(activity, "activity.RegisterOrLoginActivity"));
    }

    /** The login gate: logged in, the event is tracked and the action runs; logged out, the entry screen opens with its come4. */
    public static void toRegisterOrLoginA(Activity activity, TrackWithRunnable gate) {
        if (!TextUtils.isEmpty(new ApiSp(activity).getAccessToken())) {
            if (gate.event != null) {
                SensorUtils.track(activity, gate.event);
            }
            if (gate.action != null) {
                gate.action.run();
            }
        } else {
            activity.startActivity(intent(activity, "activity.RegisterOrLoginActivity").putExtra("come4", gate.come4));
        }
    }

    public static void toMainA(Activity activity, int come4) {
        activity.startActivity(intent(activity, "MainActivity").putExtra("come4", come4)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public static void toWebViewA(Activity activity, WebViewConfig config) {
        activity.startActivity(intent(activity, "activity.WebViewA").putExtra("config", config));
    }

    // == accounts and settings ==

    public static void toLoginA(Activity activity, int come4) {
        activity.startActivity(intent(activity, "activity.LoginA").putExtra("come4", come4));
    }

    public static void toRegisterA(Activity activity, int come4) {
        activity.startActivity(intent(activity, "activity.RegisterActivity").putExtra("come4", come4));
    }

    public static void toSettingA(Activity activity) {
        activity.startActivity(intent(activity, "activity.SettingActivity"));
    }

    public static void toAccountSafeA(Activity activity) {
        activity.startActivity(intent(activity, "view.SafeAndAccountActivity"));
    }

    public static void toSetPhoneA(Activity activity) {
        activity.startActivity(intent(activity, "view.SettingPhoneNumberActivity"));
    }

    public static void toSetEmailA(Activity activity) {
        activity.startActivity(intent(activity, "activity.SettingEmailActivity"));
    }

    /** state: true changes the password, false creates it. */
    public static void toSetPasswordA(Activity activity, boolean state) {
        activity.startActivity(intent(activity, "activity.SettingPasswordActivity").putExtra("state", state));
    }

    public static void toPersonalInfoA(Activity activity) {
        activity.startActivity(intent(activity, "activity.PersonalInfoA"));
    }

    public static void toBodyInfoA(Activity activity) {
        activity.startActivity(intent(activity, "activity.BodyInfoA"));
    }

    public static void toPushInfoA(Activity activity) {
        activity.startActivity(intent(activity, "activity.PushInfoA"));
    }

    public static void toDataImportA(Activity activity) {
        activity.startActivity(intent(activity, "activity.DataImportA"));
    }

    public static void toSignUpInfoA(Activity activity) {
        activity.startActivity(intent(activity, "activity.SignUpInfoA"));
    }

    public static void toInviteFriendsA(Activity activity) {
        activity.startActivity(intent(activity, "activity.InviteFriendsA"));
    }

    public static void toChartA(Activity activity) {
        activity.startActivity(intent(activity, "activity.BarChartA"));
    }



    // == main screen ==



    // == train tab ==



    // == plans, statistics and tools ==



}
