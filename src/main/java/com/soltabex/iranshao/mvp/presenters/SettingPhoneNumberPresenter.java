package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.mvp.views.SettingPhoneNumberView;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;

/**
 * Binds a phone number to the account: an SMS code, then the number with that code.
 */
public class SettingPhoneNumberPresenter {

    private final Repository repository;
    private final Scheduler executor;
    private final Scheduler ui;
    private SettingPhoneNumberView view;

    @Inject
    public SettingPhoneNumberPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                                       @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public void attachView(SettingPhoneNumberView view) {
        this.view = view;
    }

    /** The screen passes false; the backend sends an SMS code either way. */
    public void getVertify(String phone, boolean flag) {
        repository.sendSmsCode(phone)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> view.showCode(response), throwable -> view.showErr());
    }

    public void setPhone(String phone, String code) {
        repository.bindMobile(phone, code)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> view.finish(response), throwable -> view.showErr());
    }
}
