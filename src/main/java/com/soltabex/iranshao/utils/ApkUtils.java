/*
 * Reads this app's own package info from the PackageManager; getVersionName goes through
 * getVersion.
 */
package com.soltabex.iranshao.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version.
 */
public class ApkUtils {

    public static PackageInfo getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked, so callers need no try block, and a
            // failed lookup throws in the caller.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getVersion(context).versionName;
    }
}
