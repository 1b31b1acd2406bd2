/*
 * Exposes the three registration requests as Observables that work on the executor scheduler and
 * deliver on the ui scheduler, leaving subscription and error handling to the caller. The login
 * the caller gets back is stored in ApiSp.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.entities.PhoneRegisterResponse;
import com.soltabex.iranshao.repository.Repository;
import com.soltabex.iranshao.rest.ApiSp;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * Registration by phone: the SMS code, its check, and the account made with the password.
 */
public class PhoneRegisterPresenter {

    private final Repository repository;
    private final Scheduler executor;
    private final Scheduler ui;
    private final ApiSp apiSp;

    @Inject
    public PhoneRegisterPresenter(Repository repository, ApiSp apiSp, @Named("executor_thread") Scheduler executor,
                                  @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.apiSp = apiSp;
        this.executor = executor;
        this.ui = ui;
    }

    public Observable<BaseResponse> getCode(String phone) {
        return repository.sendSmsCode(phone).subscribeOn(executor).observeOn(ui);
    }

    public Observable<BaseResponse> checkCode(String phone, String code) {
        return repository.checkSmsCode(phone, code).subscribeOn(executor).observeOn(ui);
    }

    public Observable<PhoneRegisterResponse> register(String phone, String code, String password) {
        return repository.registerByPhone(phone, code, password).subscribeOn(executor).observeOn(ui);
    }

    /**
     * This only stores values and sends nothing to the backend, so it is up to the caller to
     * invoke it once registration has succeeded.
     */
    public void setAccessTokenAndSlug(String accessToken, String userSlug) {
        apiSp.setAccessToken(accessToken);
        apiSp.setUserSlug(userSlug);
    }
}
