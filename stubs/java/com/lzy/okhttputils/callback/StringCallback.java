package com.lzy.okhttputils.callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' string callback (not served); called on the main thread.
 */
public abstract class StringCallback {

    public abstract void onResponse(boolean isFromCache, String s, Request request, Response response);

    public void onError(boolean isFromCache, okhttp3.Call call, Response response, Exception e) {
    }
}
