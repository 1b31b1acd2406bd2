package com.lzy.okhttputils.cache;

/**
 * Stand-in for okhttputils' cache modes (not served).
 */
public enum CacheMode {
    NO_CACHE, REQUEST_FAILED_READ_CACHE
}
