/*
 * Fills MainActivity's seven presenter fields during dependency injection. The constructor, or
 * create, stores one Provider per field plus a member injector for BaseA. injectMembers first runs
 * the BaseA injector, then assigns each field the object its provider's get returns at that
 * moment. Providers are kept rather than values, so whether repeated injections receive new or
 * shared presenters depends on each provider. A null activity raises NullPointerException before
 * any field is touched.
 */
package com.soltabex.iranshao.activity;

import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.mvp.presenters.ActionSetPresenter;
import com.soltabex.iranshao.mvp.presenters.CalendarPresenter;
import com.soltabex.iranshao.mvp.presenters.FeedsPresenter;
import com.soltabex.iranshao.mvp.presenters.MeInfoPresenter;
import com.soltabex.iranshao.mvp.presenters.RaceInfoPresenter;
import com.soltabex.iranshao.mvp.presenters.UserPresenter;
import com.soltabex.iranshao.mvp.presenters.VersionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Injects the fields declared on BaseA; it is run before this class assigns its own fields.
   */
  private final MembersInjector<BaseA> supertypeInjector;
  /**
   * Supplies the CalendarPresenter that goes into the activity's field named presenter.
   */
  private final Provider<CalendarPresenter> presenterProvider;
  private final Provider<UserPresenter> userPresenterProvider;
  private final Provider<VersionPresenter> versionPresenterProvider;
  private final Provider<MeInfoPresenter> meInfoPresenterProvider;
  private final Provider<RaceInfoPresenter> raceInfoPresenterProvider;
  private final Provider<FeedsPresenter> feedsPresenterProvider;
  private final Provider<ActionSetPresenter> actionSetPresenterProvider;

  /**
   * The null checks are assert statements, so they only run when assertions are enabled; otherwise
   * a null provider surfaces as a NullPointerException at its get call in injectMembers.
   */
  public MainActivity_MembersInjector(
      MembersInjector<BaseA> supertypeInjector,
      Provider<CalendarPresenter> presenterProvider,
      Provider<UserPresenter> userPresenterProvider,
      Provider<VersionPresenter> versionPresenterProvider,
      Provider<MeInfoPresenter> meInfoPresenterProvider,
      Provider<RaceInfoPresenter> raceInfoPresenterProvider,
      Provider<FeedsPresenter> feedsPresenterProvider,
      Provider<ActionSetPresenter> actionSetPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userPresenterProvider != null;
    this.userPresenterProvider = userPresenterProvider;
    assert versionPresenterProvider != null;
    this.versionPresenterProvider = versionPresenterProvider;
    assert meInfoPresenterProvider != null;
    this.meInfoPresenterProvider = meInfoPresenterProvider;
    assert raceInfoPresenterProvider != null;
    this.raceInfoPresenterProvider = raceInfoPresenterProvider;
    assert feedsPresenterProvider != null;
    this.feedsPresenterProvider = feedsPresenterProvider;
    assert actionSetPresenterProvider != null;
    this.actionSetPresenterProvider = actionSetPresenterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so BaseA's injected fields are already set when the subclass
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    // Each provider's get is called exactly once per injectMembers call, in field order.
    instance.presenter = presenterProvider.get();
    instance.userPresenter = userPresenterProvider.get();
    instance.versionPresenter = versionPresenterProvider.get();
    instance.meInfoPresenter = meInfoPresenterProvider.get();
    instance.raceInfoPresenter = raceInfoPresenterProvider.get();
    instance.feedsPresenter = feedsPresenterProvider.get();
    instance.actionSetPresenter = actionSetPresenterProvider.get();
  }

  /**
   * Static factory that passes the same eight arguments unchanged to the constructor.
   */
  public static MembersInjector<MainActivity> create(
      MembersInjector<BaseA> supertypeInjector,
      Provider<CalendarPresenter> presenterProvider,
      Provider<UserPresenter> userPresenterProvider,
      Provider<VersionPresenter> versionPresenterProvider,
      Provider<MeInfoPresenter> meInfoPresenterProvider,
      Provider<RaceInfoPresenter> raceInfoPresenterProvider,
      Provider<FeedsPresenter> feedsPresenterProvider,
      Provider<ActionSetPresenter> actionSetPresenterProvider) {
    return new MainActivity_MembersInjector(
        supertypeInjector,
        presenterProvider,
        userPresenterProvider,
        versionPresenterProvider,
        meInfoPresenterProvider,
        raceInfoPresenterProvider,
        feedsPresenterProvider,
        actionSetPresenterProvider);
  }
}
