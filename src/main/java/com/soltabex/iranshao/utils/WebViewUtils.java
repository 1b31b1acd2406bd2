package com.soltabex.iranshao.utils;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Web view helpers.
 */
public class WebViewUtils {

    /** Forgets the web pages' cookies, so no page stays logged in. */
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
