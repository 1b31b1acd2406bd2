/*
 * Dagger module that holds the Activity handed to its constructor and provides it to the component
 * that includes it.
 */
package com.soltabex.iranshao.injector.modules;

import com.soltabex.iranshao.injector.Activity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private final android.app.Activity activity;

    public ActivityModule(android.app.Activity activity) {
        this.activity = activity;
    }

    @Provides
    @Activity
    android.app.Activity provideActivity() {
        return activity;
    }
}
