package com.soltabex.iranshao.utils;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Names a screen in its app bar, with the up arrow.
 */
public class AppBarUtil {

    public static void initAppBar(AppCompatActivity activity, String title) {
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            bar.setTitle(title);
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** The same, on a flat bar over the screen's own colour. */
    public static void initAppBarTranslate(AppCompatActivity activity, String title) {
        initAppBar(activity, title);
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            bar.setElevation(0);
        }
    }

    /** A fragment names the screen that hosts it. */
    public static void initAppBar(Fragment fragment, View view, String title) {
        initAppBar((AppCompatActivity) fragment.getActivity(), title);
    }
}
