/*
 * Writes info-level messages to Android's log under the single tag "yLog"; callers reach the one
 * shared instance through yLog().
 */
package com.soltabex.iranshao.rest.utils;

import android.util.Log;

/**
 * The app's debug log, under one tag.
 */
public class MyLogger {

    private static final MyLogger Y = new MyLogger("yLog");

    private final String tag;

    private MyLogger(String tag) {
        this.tag = tag;
    }

    public static MyLogger yLog() {
        return Y;
    }

    public void i(String message) {
        Log.i(tag, message);
    }
}
