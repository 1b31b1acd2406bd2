/*
 * Activity-scoped Dagger component for the run-related activities. It uses AppComponent's bindings
 * together with ActivityModule and CalendarModule.
 */
package com.soltabex.iranshao.injector.components;

import com.soltabex.iranshao.activity.NewRecordA;
import com.soltabex.iranshao.activity.RunHistoryA;
import com.soltabex.iranshao.activity.RunningA;
import com.soltabex.iranshao.activity.SeePlanA;
import com.soltabex.iranshao.injector.Activity;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.CalendarModule;

import dagger.Component;

/**
 * The train tab's own screens: new record, run, run history and a plan's weeks.
 */
@Activity
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class, CalendarModule.class})
public interface TrainComponent {

    void inject(NewRecordA activity);

    void inject(RunningA activity);

    void inject(RunHistoryA activity);

    // Each overload fills the @Inject members of that one activity type.
    void inject(SeePlanA activity);
}
