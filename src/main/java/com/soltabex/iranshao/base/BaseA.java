/*
 * Serves as the base activity for the app's screens. onCreate passes the application's
 * AppComponent to each subclass's setupActivityComponent right after the platform's onCreate. A
 * subclass's members can be used only once that call returns. The helpers read login state from
 * the stored access token and the caller's "come4" extra.
 */
package com.soltabex.iranshao.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.soltabex.iranshao.MyApplication;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.rest.ApiSp;

/**
 * The base of the app's screens: hands the application's component to the screen's own
 * component before the screen's body runs.
 */
public abstract class BaseA extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any subclass onCreate body that follows its super call, which is what makes
        // injected fields usable there.
        setupActivityComponent(getMyApplication().getAppComponent());
    }

    protected abstract void setupActivityComponent(AppComponent appComponent);

    public BaseA getThis() {
        return this;
    }

    public boolean isLogin() {
        // Counts as logged in only when a stored access token exists and is not empty.
        return !TextUtils.isEmpty(new ApiSp(this).getAccessToken());
    }

    public int getComeFrom() {
        // Returns 0 when the "come4" extra is absent.
        return getIntent().getIntExtra("come4", 0);
    }

    public String getClassSimpleName() {
        return getClass().getSimpleName();
    }

    public MyApplication getMyApplication() {
        return (MyApplication) getApplication();
    }
}
