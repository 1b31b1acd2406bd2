/*
 * Activity extending BaseA that ignores the app component it receives and adds no behaviour.
 */
package com.soltabex.iranshao.activity;

import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.injector.components.AppComponent;

public class SimpleStickA extends BaseA {
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

}
