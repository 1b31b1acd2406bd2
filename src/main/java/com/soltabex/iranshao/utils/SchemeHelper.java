/*
 * bannerScheme takes the first matching case: the iranshao scheme by host, then the test-page
 * patterns from NetUtils, and otherwise a WebViewConfig for the web view. Every case is handed to
 * Router.
 */
package com.soltabex.iranshao.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.rest.utils.NetUtils;

/**
 * Opens a banner's link: the app's own links (iranshao://topic?id=, iranshao://news?type=,
 * iranshao://subjects) open their screens, the tests' pages open the test screens, any other page
 * the web view.
 */
public class SchemeHelper {

    public static void bannerScheme(Activity activity, String link) {
        // A null or empty link opens nothing.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        // An iranshao link with any other host opens nothing. A missing id or type query parameter
        // is passed on as null.
        if ("iranshao".equals(uri.getScheme())) {
            if ("topic".equals(uri.getHost())) {
                Router.toDetailTopicA(activity, uri.getQueryParameter("id"), false, 276);
            } else if ("news".equals(uri.getHost())) {
                Router.toNewsList(activity, uri.getQueryParameter("type"));
            } else if ("subjects".equals(uri.getHost())) {
                Router.toSpecialTypeA(activity);
            }
        } else if (NetUtils.shouldRouterAlltest(link)) {
            Router.toAlltestA(activity);
        } else if (NetUtils.shouldRouterAlltestDetail(link)) {
            Router.toAlltestDetailA(activity, NetUtils.getAlltestDetailId(link));
        } else {
            // Banner pages open shareable, with refer "banner", come4 153, and an empty title, id
            // and user slug.
            Router.toWebViewA(activity, WebViewConfig.builder().title("").id("").come4(153).link(link)
                    .refer("banner").canShare(true).readState("1").userSlug("").build());
        }
    }
}
