package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;

/**
 * Stand-in for okhttputils' parameters (not served).
 */
public class HttpParams extends LinkedHashMap<String, String> {
}
