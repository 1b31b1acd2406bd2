/*
 * Activity-scoped Dagger component for the user-account screens. It takes the repository and
 * schedulers from AppComponent and adds ActivityModule and UserInfoModule. Each inject overload
 * fills one activity's @Inject members.
 */
package com.soltabex.iranshao.injector.components;

import com.soltabex.iranshao.activity.DataImportA;
import com.soltabex.iranshao.activity.InviteFriendsA;
import com.soltabex.iranshao.activity.LoginA;
import com.soltabex.iranshao.activity.PersonalInfoA;
import com.soltabex.iranshao.activity.ProfileFormA;
import com.soltabex.iranshao.activity.PushInfoA;
import com.soltabex.iranshao.activity.RegisterActivity;
import com.soltabex.iranshao.activity.ResetPasswordA;
import com.soltabex.iranshao.injector.Activity;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.view.SettingPhoneNumberActivity;

import dagger.Component;

@Activity
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class, UserInfoModule.class})
public interface UserComponent {

    void inject(ResetPasswordA activity);

    // Two SettingEmailActivity classes, from the activity and view packages, are written fully
    // qualified so both overloads compile side by side. SettingPasswordActivity is handled the
    // same way below.
    void inject(com.soltabex.iranshao.activity.SettingEmailActivity activity);

    void inject(com.soltabex.iranshao.view.SettingEmailActivity activity);

    void inject(com.soltabex.iranshao.activity.SettingPasswordActivity activity);

    void inject(com.soltabex.iranshao.view.SettingPasswordActivity activity);

    void inject(SettingPhoneNumberActivity activity);

    void inject(RegisterActivity activity);

    void inject(LoginA activity);

    void inject(PersonalInfoA activity);

    void inject(ProfileFormA activity);

    void inject(PushInfoA activity);

    void inject(DataImportA activity);

    void inject(InviteFriendsA activity);
}
