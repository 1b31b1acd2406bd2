package com.soltabex.iranshao.utils;

import android.app.Activity;

import retrofit2.adapter.rxjava.HttpException;

/**
 * What a failed backend call tells the user. A refused access token means the login is gone
 * (signed in elsewhere or expired): the entry screen opens once, until the next main screen.
 */
public class ExceptionsHelper {

    private static final ExceptionsHelper INSTANCE = new ExceptionsHelper();
    private boolean isLogout;

    public static ExceptionsHelper getInstance() {
        return INSTANCE;
    }

    public void setIsLogout(boolean isLogout) {
        this.isLogout = isLogout;
    }

    public void handler(Activity activity, Throwable throwable) {
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401) {
            if (!isLogout) {
                isLogout = true;
                ToastUtils.show(activity, "登录已失效，请重新登录");
                Router.toRegisterOrLoginA(activity);
            }
        } else {
            ToastUtils.show(activity, "网络异常");
        }
    }
}
