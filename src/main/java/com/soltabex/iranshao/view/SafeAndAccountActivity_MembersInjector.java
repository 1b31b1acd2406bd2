/*
 * Fills the injected fields of a SafeAndAccountActivity from Dagger providers. injectMembers first
 * runs the BaseA injector, then takes a value from each of the three presenter providers and
 * assigns it to presenter, wechatPresenter and weiboPresenter.
 */
package com.soltabex.iranshao.view;

import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.mvp.presenters.AccountAndSafePresenter;
import com.soltabex.iranshao.mvp.presenters.WechatPresenter;
import com.soltabex.iranshao.mvp.presenters.WeiboPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SafeAndAccountActivity_MembersInjector implements MembersInjector<SafeAndAccountActivity> {
  private final MembersInjector<BaseA> supertypeInjector;
  private final Provider<AccountAndSafePresenter> presenterProvider;
  private final Provider<WechatPresenter> wechatPresenterProvider;
  private final Provider<WeiboPresenter> weiboPresenterProvider;

  public SafeAndAccountActivity_MembersInjector(
      MembersInjector<BaseA> supertypeInjector,
      Provider<AccountAndSafePresenter> presenterProvider,
      Provider<WechatPresenter> wechatPresenterProvider,
      Provider<WeiboPresenter> weiboPresenterProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert wechatPresenterProvider != null;
    this.wechatPresenterProvider = wechatPresenterProvider;
    assert weiboPresenterProvider != null;
    this.weiboPresenterProvider = weiboPresenterProvider;
  }

  @Override
  public void injectMembers(SafeAndAccountActivity instance) {
    // A null instance is refused with NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseA's members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.wechatPresenter = wechatPresenterProvider.get();
    instance.weiboPresenter = weiboPresenterProvider.get();
  }

  /**
   * create takes the Weibo provider before the WeChat one and passes them to the constructor in
   * its own order, WeChat first, so callers must follow this parameter order.
   */
  public static MembersInjector<SafeAndAccountActivity> create(
      MembersInjector<BaseA> supertypeInjector,
      Provider<AccountAndSafePresenter> presenterProvider,
      Provider<WeiboPresenter> weiboPresenterProvider,
      Provider<WechatPresenter> wechatPresenterProvider) {
      return new SafeAndAccountActivity_MembersInjector(
      supertypeInjector, presenterProvider, wechatPresenterProvider, weiboPresenterProvider);
  }
}
