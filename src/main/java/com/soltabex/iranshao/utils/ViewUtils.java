package com.soltabex.iranshao.utils;

import android.content.Context;
import android.view.View;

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

    // == main screen ==



    // == train tab ==



}
