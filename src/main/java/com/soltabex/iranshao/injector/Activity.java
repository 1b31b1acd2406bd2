package com.soltabex.iranshao.injector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * The scope of an activity's component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface Activity {
}
