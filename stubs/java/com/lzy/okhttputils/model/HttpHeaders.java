package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;

/**
 * Stand-in for okhttputils' headers (not served).
 */
public class HttpHeaders extends LinkedHashMap<String, String> {
}
