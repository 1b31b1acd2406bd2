/*
 * Activity-scoped Dagger component that injects RunStatisticsA. It combines AppComponent's
 * bindings with ActivityModule and RunStatisticMoudle.
 */
package com.soltabex.iranshao.injector.components;

import com.soltabex.iranshao.activity.RunStatisticsA;
import com.soltabex.iranshao.injector.Activity;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.RunStatisticMoudle;

import dagger.Component;

/**
 * The run statistics screen.
 */
@Activity
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class, RunStatisticMoudle.class})
public interface DevicesComponent {

    void inject(RunStatisticsA activity);
}
