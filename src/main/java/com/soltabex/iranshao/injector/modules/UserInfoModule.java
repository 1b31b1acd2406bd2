package com.soltabex.iranshao.injector.modules;

import dagger.Module;

/**
 * Its screens' presenters come by their @Inject constructors; this module names the group.
 */
@Module
public class UserInfoModule {
}
