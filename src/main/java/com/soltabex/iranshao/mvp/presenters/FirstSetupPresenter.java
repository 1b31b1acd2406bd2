package com.soltabex.iranshao.mvp.presenters;

import android.content.Context;

import com.soltabex.iranshao.rest.ApiSp;

import javax.inject.Inject;

/**
 * Whether the main screen is being set up for the first time since the app was installed.
 */
public class FirstSetupPresenter {

    private static final String KEY = "first_setup";
    final ApiSp apiSp;

    @Inject
    public FirstSetupPresenter(Context context) {
        this.apiSp = new ApiSp(context);
    }

    /** True only the first time it is asked. */
    public boolean isFirstSetup() {
        boolean first = apiSp.isNewFeature(KEY);
        if (first) {
            apiSp.setNewFeature(KEY, false);
        }
        return first;
    }
}
