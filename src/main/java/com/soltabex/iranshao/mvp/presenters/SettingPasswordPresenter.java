/*
 * Sends a password create or change to the backend on the executor scheduler and hands the answer
 * to the attached view on the ui scheduler. attachView must come first, since both callbacks call
 * view directly.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.mvp.views.SettingPasswordView;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;

/**
 * Creates the account's password ("create") or changes it from the old one ("update").
 */
public class SettingPasswordPresenter {

    private final Repository repository;
    private final Scheduler executor;
    private final Scheduler ui;
    private SettingPasswordView view;

    @Inject
    public SettingPasswordPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                                    @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public void attachView(SettingPasswordView view) {
        this.view = view;
    }

    /**
     * oldPassword, password and action go to the repository as given; any failed request, whatever
     * its cause, reaches the view only as showErr, with no detail.
     */
    public void setPassword(String oldPassword, String password, String action) {
        repository.setPassword(oldPassword, password, action)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> view.showSuccess(response), throwable -> view.showErr());
    }
}
