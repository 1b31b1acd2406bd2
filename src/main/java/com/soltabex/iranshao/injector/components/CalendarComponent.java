/*
 * Activity-scoped Dagger component for MainActivity. It takes app-wide bindings from AppComponent
 * and adds ActivityModule, CalendarModule and UserInfoModule. inject fills MainActivity's @Inject
 * members.
 */
package com.soltabex.iranshao.injector.components;

import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.injector.Activity;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.CalendarModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;

import dagger.Component;

@Activity
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class, CalendarModule.class, UserInfoModule.class})
public interface CalendarComponent {

    void inject(MainActivity activity);
}
