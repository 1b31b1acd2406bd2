/*
 * Hands out the profile request as an Observable that works on the executor scheduler and delivers
 * on the ui scheduler. The attached view is stored, but the result goes to whoever subscribes.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.entities.MeResponse;
import com.soltabex.iranshao.mvp.views.MeInfoView;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * The logged-in user's profile for the drawer.
 */
public class MeInfoPresenter {

    final Repository repository;
    final Scheduler executor;
    final Scheduler ui;
    MeInfoView view;

    @Inject
    public MeInfoPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                           @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public void attachView(MeInfoView view) {
        this.view = view;
    }

    /**
     * The caller subscribes and handles errors.
     */
    public Observable<MeResponse> getMeInfo() {
        return repository.getMeInfo().subscribeOn(executor).observeOn(ui);
    }
}
