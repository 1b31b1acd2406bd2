/*
 * Activity-scoped Dagger component for the login and account-security screens. It takes
 * AppComponent's bindings and adds the activity module plus the login, dev-switch, WeChat, Weibo
 * and user-info modules.
 */
package com.soltabex.iranshao.injector.components;

import com.soltabex.iranshao.activity.RegisterOrLoginActivity;
import com.soltabex.iranshao.injector.Activity;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.DevSwitchModule;
import com.soltabex.iranshao.injector.modules.LoginModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.injector.modules.WechatLoginModule;
import com.soltabex.iranshao.injector.modules.WeiboLoginModule;
import com.soltabex.iranshao.view.SafeAndAccountActivity;

import dagger.Component;

@Activity
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class, LoginModule.class,
        DevSwitchModule.class, WechatLoginModule.class, WeiboLoginModule.class, UserInfoModule.class})
public interface OauthLoginComponent {

    // Each overload fills the @Inject members of one activity type, chosen by static type.
    void inject(RegisterOrLoginActivity activity);

    void inject(SafeAndAccountActivity activity);
}
