/*
 * Builds the request with the common headers, enqueues it on the shared client and posts either
 * outcome to the main-looper handler. The fallback cache is a static in-memory map, filled only by
 * successful bodies that have a cache key and read only on failure.
 */
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpParams;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' request (not served): sends with OkHttp and hands the body to the
 * callback on the main thread; with REQUEST_FAILED_READ_CACHE a failed request answers from the
 * last body kept under its cache key.
 */
public abstract class BaseRequest {

    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    BaseRequest(String url) {
        this.url = url;
        params.putAll(OkHttpUtils.getInstance().getCommonParams());
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public BaseRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public BaseRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    protected abstract Request.Builder build();

    public void execute(final StringCallback callback) {
        Request.Builder builder = build().tag(tag);
        for (Map.Entry<String, String> header : OkHttpUtils.getInstance().getCommonHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        final Request request = builder.build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                final String cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cacheKey != null ? CACHE.get(cacheKey) : null;
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (cached != null) {
                            callback.onResponse(true, cached, request, null);
                        } else {
                            callback.onError(false, call, null, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body().string();
                if (response.isSuccessful() && cacheKey != null) {
                    CACHE.put(cacheKey, body);
                }
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(false, body, request, response);
                    }
                });
            }
        });
    }
}
