/*
 * Answers whether the device has a connected network, and whether it is Wi-Fi, from
 * ConnectivityManager's active network. The two patterns pick out which all-tests web links the
 * app opens as its own screens, and pull a test's id out of a detail link.
 */
package com.soltabex.iranshao.rest.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network's state, and the app's links that lead to its own screens.
 */
public class NetUtils {

    public static boolean checkIfHasNetwork(Context context) {
        // getActiveNetworkInfo gives null when there is no active network, so null is checked
        // before isConnected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static final Pattern ALLTEST = Pattern.compile("^https?://[^/]+/alltests/?$");
    private static final Pattern ALLTEST_DETAIL = Pattern.compile("^https?://[^/]+/alltests/(\\d+)/?$");

    /** The page of all tests, which the app shows itself. */
    public static boolean shouldRouterAlltest(String link) {
        return link != null && ALLTEST.matcher(link).matches();
    }

    /** One test's page, e.g. http://host/alltests/12. */
    public static boolean shouldRouterAlltestDetail(String link) {
        return link != null && ALLTEST_DETAIL.matcher(link).matches();
    }

    public static String getAlltestDetailId(String link) {
        Matcher matcher = ALLTEST_DETAIL.matcher(link);
        return matcher.matches() ? matcher.group(1) : null;
    }
}
