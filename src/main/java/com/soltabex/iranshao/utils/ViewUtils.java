package com.soltabex.iranshao.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.soltabex.iranshao.entities.NotifyUnreadCountResponse;
import com.soltabex.iranshao.rest.utils.NetUtils;

/**
 * Small view helpers shared by the screens.
 */
public class ViewUtils {

    /** What the dev flag shows while the dev backend is on. */
    public static String getEmoji() {
        return new String(Character.toChars(0x1F6A7));
    }

    public static boolean checkHasNet(Context context) {
        return NetUtils.checkIfHasNetwork(context);
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    private static final Handler UI = new Handler(Looper.getMainLooper());

    /** Runs the action on the UI thread after the delay (ms). */
    public static void runOnUIDelay(Runnable action, long delay) {
        UI.postDelayed(action, delay);
    }

    /** All unread notifications together; none when there is no answer. */
    public static int getNotifyTotalCount(NotifyUnreadCountResponse response) {
        return response == null ? 0 : response.comments + response.votes + response.follows + response.system;
    }

    /** The badge text: the count, or "99+" above 99. */
    public static String getUnreadCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
