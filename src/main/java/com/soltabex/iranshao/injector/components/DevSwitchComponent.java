/*
 * Activity-scoped Dagger component for SettingActivity. It takes AppComponent's bindings and adds
 * ActivityModule and DevSwitchModule.
 */
package com.soltabex.iranshao.injector.components;

import com.soltabex.iranshao.activity.SettingActivity;
import com.soltabex.iranshao.injector.Activity;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.DevSwitchModule;

import dagger.Component;

@Activity
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class, DevSwitchModule.class})
public interface DevSwitchComponent {

    void inject(SettingActivity activity);
}
