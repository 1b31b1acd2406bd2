package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the Bugly crash report SDK (not served): there is no crash service here.
 */
public class CrashReport {

    public static void initCrashReport(Context context) {
    }
}
