package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.mvp.views.SettingEmailView;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;

/**
 * Binds an email to the account: a code mailed to the address, then the address with that code.
 */
public class SettingEmailPresenter {

    private final Repository repository;
    private final Scheduler executor;
    private final Scheduler ui;
    private SettingEmailView view;

    @Inject
    public SettingEmailPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                                 @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public void attachView(SettingEmailView view) {
        this.view = view;
    }

    /** The two email screens pass different flags (false, true); the backend mails a code either way. */
    public void getCode(String email, boolean flag) {
        repository.sendEmailCode(email)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> view.showCodeResult(response), throwable -> view.showErr());
    }

    public void setFinish(String email, String code) {
        repository.bindEmail(email, code)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> view.showFinsh(response), throwable -> view.showErr());
    }
}
