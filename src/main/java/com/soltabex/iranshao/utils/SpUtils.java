package com.soltabex.iranshao.utils;

import android.content.Context;

import com.soltabex.iranshao.rest.ApiSp;

/**
 * Reads the store that {@link ApiSp} writes.
 */
public class SpUtils {

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(ApiSp.NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
