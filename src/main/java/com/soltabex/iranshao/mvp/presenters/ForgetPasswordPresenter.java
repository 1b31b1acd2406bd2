/*
 * Sends the reset request off the main thread and hands the answer to the attached view on the ui
 * scheduler. The view has to be attached before a reset is asked for, since the answer goes
 * straight to it.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.mvp.views.RestPasswordView;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;

/**
 * Sets a new password with the code the user was sent, which also logs the user in.
 */
public class ForgetPasswordPresenter {

    private final Repository repository;
    private final Scheduler executor;
    private final Scheduler ui;
    private RestPasswordView view;

    @Inject
    public ForgetPasswordPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                                   @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public void attachRestPassworldView(RestPasswordView view) {
        this.view = view;
    }

    /**
     * The answer reaches view.login whatever it holds, so the view decides whether it succeeded. A
     * thrown error is only printed, and the view hears nothing.
     */
    public void resetPasswordAndLogin(String name, String password, String passwordConfirm, String code) {
        repository.resetPasswordAndLogin(name, password, passwordConfirm, code)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> view.login(response), Throwable::printStackTrace);
    }
}
