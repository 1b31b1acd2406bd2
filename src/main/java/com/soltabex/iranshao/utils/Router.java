/*
 * Most methods build an explicit Intent, add the extras their target screen reads, and start it
 * from the given activity. Targets are usually named by a class-name string under the app's
 * package through intent(); a few are given as a Class or a URI instead. Only the gated
 * toRegisterOrLoginA branches: it reads the saved access token and either runs the caller's
 * tracking and action or opens the entry screen. The extra keys and their types form a contract
 * with the receiving screens, so changing one side means changing the other.
 */
package com.soltabex.iranshao.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.soltabex.iranshao.entities.Const;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.rest.ApiSp;

/**
 * Opens the app's screens, each with the extras that it reads.
 */
public class Router {

    /**
     * Screen names are appended to this prefix, e.g. "activity.LoginA" gives
     * "com.soltabex.iranshao.activity.LoginA". The screen must exist under that full name and be
     * declared in the manifest, or startActivity throws ActivityNotFoundException.
     */
    private static final String PACKAGE = "com.soltabex.iranshao.";

    /**
     * setClassName(Context, String) takes the package from the given activity. Nothing checks the
     * class name at compile time, so renaming a screen class means changing its string here too.
     */
    private static Intent intent(Activity activity, String screen) {
        return new Intent().setClassName(activity, PACKAGE + screen);
    }

    public static void toActivity(Activity activity, Class<? extends Activity> screen) {
        // Unlike the string-named screens, the Class is checked at compile time; no extras are
        // added.
        activity.startActivity(new Intent(activity, screen));
    }

    /** Opens the page in the device's browser. */
    public static void toChrome(Activity activity, String url) {
        // The system picks any app that handles this URI, not a browser of one brand. With none
        // installed, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the entry screen without a come4 extra; ExceptionsHelper calls this form after a
     * refused token.
     */
    public static void toRegisterOrLoginA(Activity activity) {
        activity.startActivity(intent(activity, "activity.RegisterOrLoginActivity"));
    }

    /** The login gate: logged in, the event is tracked and the action runs; logged out, the entry screen opens with its come4. */
    public static void toRegisterOrLoginA(Activity activity, TrackWithRunnable gate) {
        // Logged in means a non-empty saved access token. TextUtils.isEmpty also treats null as
        // empty, so a missing token counts as logged out.
        if (!TextUtils.isEmpty(new ApiSp(activity).getAccessToken())) {
            if (gate.event != null) {
                // Tracking comes before the action, so the event is sent even if the action then
                // throws.
                SensorUtils.track(activity, gate.event);
            }
            if (gate.action != null) {
                gate.action.run();
            }
        } else {
            // When logged out, the action is dropped here and only come4 travels on.
            activity.startActivity(intent(activity, "activity.RegisterOrLoginActivity").putExtra("come4", gate.come4));
        }
    }

    public static void toMainA(Activity activity, int come4) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the screens above an existing main screen in the task,
        // so going home does not pile screens onto the back stack.
        activity.startActivity(intent(activity, "MainActivity").putExtra("come4", come4)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public static void toWebViewA(Activity activity, WebViewConfig config) {
        // The config travels as one extra under "config", so WebViewConfig must be Parcelable or
        // Serializable for putExtra to accept it.
        activity.startActivity(intent(activity, "activity.WebViewA").putExtra("config", config));
    }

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

    /** The articles of one kind (all of them when type is null). */
    public static void toNewsList(Activity activity, String type) {
        activity.startActivity(intent(activity, "activity.NewsListA").putExtra("type", type));
    }

    /** A column: its articles, under its name, cover and description. */
    public static void toNewsTypeA(Activity activity, String id, String name, String cover, String description) {
        activity.startActivity(intent(activity, "activity.NewsTypeA").putExtra("id", id).putExtra("name", name)
                .putExtra("cover", cover).putExtra("description", description));
    }

    public static void toDetailTopicA(Activity activity, String id, boolean fromFeed, int come4) {
        // come4 is an int extra here, but the plan-making screens below take it as a String, so
        // each receiver must read it with the matching type.
        activity.startActivity(intent(activity, "activity.DetailTopicA").putExtra("id", id)
                .putExtra("fromFeed", fromFeed).putExtra("come4", come4));
    }

    public static void toAlltestA(Activity activity) {
        activity.startActivity(intent(activity, "activity.AlltestA"));
    }

    public static void toAlltestDetailA(Activity activity, String id) {
        // SchemeHelper passes the id taken from a test page's link, which is digits only.
        activity.startActivity(intent(activity, "activity.AlltestDetailA").putExtra("id", id));
    }

    /** All subjects. */
    public static void toSpecialTypeA(Activity activity) {
        activity.startActivity(intent(activity, "activity.SpecialTypeA"));
    }

    /** A subject: its articles, under its name, cover, page and description. */
    public static void toSpecialListA(Activity activity, String id, String name, String cover, String url, String description) {
        activity.startActivity(intent(activity, "activity.SpecialListA").putExtra("id", id).putExtra("name", name)
                .putExtra("cover", cover).putExtra("url", url).putExtra("description", description));
    }

    public static void toPersonalPageA(Activity activity, String slug) {
        activity.startActivity(intent(activity, "activity.PersonalPageA").putExtra("slug", slug));
    }

    public static void toMyDynamicA(Activity activity, String slug) {
        activity.startActivity(intent(activity, "activity.MyDynamicA").putExtra("slug", slug));
    }

    public static void toNotificationCenterA(Activity activity) {
        activity.startActivity(intent(activity, "activity.NotificationCenterA"));
    }

    public static void toInjuryPrevention(Activity activity, int type) {
        activity.startActivity(intent(activity, "activity.InjuryPreventionA").putExtra("type", type));
    }

    /** The training video player for a downloaded action set (as JSON). */
    public static void toReadyMediaA(Activity activity, String actionSet, int come4) {
        // The action set is passed as its JSON text and is not parsed here.
        activity.startActivity(intent(activity, "activity.ReadyMediaA").putExtra("actionSet", actionSet)
                .putExtra("come4", come4));
    }

    /** A followed plan's weeks. */
    public static void toSeePlanA(Activity activity, String trainPlanId, String userTrainPlanId, boolean following) {
        // These three keys use snake_case names, which the receiving screen must read exactly.
        activity.startActivity(intent(activity, "activity.SeePlanA").putExtra("train_plan_id", trainPlanId)
                .putExtra("user_train_plan_id", userTrainPlanId).putExtra("following", following));
    }

    public static void toRunHistoryA(Activity activity) {
        activity.startActivity(intent(activity, "activity.RunHistoryA"));
    }

    public static void toRunCrashDescA(Activity activity) {
        activity.startActivity(intent(activity, "activity.RunCrashDescA"));
    }

    /** A new record on the day given as yyyy-MM-dd. */
    public static void toNewRecordA(Activity activity, String day) {
        // The day goes as the raw string; nothing here checks its form.
        activity.startActivity(intent(activity, "activity.NewRecordA").putExtra("day", day));
    }

    public static void toRunningA(Activity activity) {
        activity.startActivity(intent(activity, "activity.RunningA"));
    }

    /**
     * The train number's key comes from Const and is shared by the three plan-making steps.
     * EXPECT_DURATION and come4 are literal keys repeated in each step.
     */
    private static final String TRAIN_NO = Const.INTENT_KEY_TRAIN_NO;

    public static void toActivityPlan(Activity activity) {
        activity.startActivity(intent(activity, "view.ActivityPlan"));
    }

    /** The plan at this position of the plan list. */
    public static void toMakeOrCheckPlanA(Activity activity, int position) {
        activity.startActivity(intent(activity, "activity.MakeOrCheckPlanA").putExtra("position", position));
    }

    /**
     * Every value here is a String extra, the heart rates included.
     */
    public static void roMakePlanHeart(Activity activity, String maxHeartRate, String restingHeartRate,
                                       String trainNo, String expectDuration, String come4) {
        activity.startActivity(intent(activity, "activity.MakeTrainPlanHeartA")
                .putExtra("maxheartrate", maxHeartRate).putExtra("restingheartrate", restingHeartRate)
                .putExtra(TRAIN_NO, trainNo).putExtra("EXPECT_DURATION", expectDuration)
                .putExtra("come4", come4));
    }

    public static void toIntroduceHeartRate(Activity activity) {
        activity.startActivity(intent(activity, "activity.IntroduceHeartRateA"));
    }

    public static void toRecentRunStatusA(Activity activity, String trainNo, String expectDuration, String come4) {
        // Uses the same train-number, EXPECT_DURATION and come4 keys as roMakePlanHeart.
        activity.startActivity(intent(activity, "activity.RecentRunStatusA")
                .putExtra(TRAIN_NO, trainNo).putExtra("EXPECT_DURATION", expectDuration)
                .putExtra("come4", come4));
    }

    public static void toMakeTrainingFinalStepA(Activity activity, String recentRunDistance, String recentRunDuration,
                                                String lastMonthDistance, String trainNo, String expectDuration,
                                                String come4) {
        // Adds the recent-run and last-month figures as Strings beside the same three shared keys.
        activity.startActivity(intent(activity, "activity.MakeTrainingFinalStepA")
                .putExtra("recent_run_distance", recentRunDistance).putExtra("recent_run_duration", recentRunDuration)
                .putExtra("last_month_distance", lastMonthDistance).putExtra(TRAIN_NO, trainNo)
                .putExtra("EXPECT_DURATION", expectDuration).putExtra("come4", come4));
    }

    public static void toRunCalculatorA(Activity activity) {
        activity.startActivity(intent(activity, "activity.RunCalculatorA"));
    }
}
