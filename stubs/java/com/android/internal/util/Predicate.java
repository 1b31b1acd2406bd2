package com.android.internal.util;

/**
 * Host stand-in for the hidden platform interface that Fresco names, missing from android-all 15.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
