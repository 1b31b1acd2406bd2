/*
 * Sends the push registration in the background without reporting back. Reading and changing the
 * push setting are exposed as Observables that deliver on the ui scheduler.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.repository.Repository;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * Tells the backend where to push to (the device's push id and the app version), and whether the
 * user wants pushes.
 */
public class JpushPresenter {

    private final Repository repository;
    private final Scheduler executor;
    private final Scheduler ui;

    @Inject
    public JpushPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                          @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    /**
     * This call is fire and forget. There is no observeOn because the answer is ignored, and a
     * failure is only printed, so nothing here retries a lost registration.
     */
    public void setJpushInfo(String registrationID, String versionName) {
        repository.setPushInfo(registrationID, versionName)
                .subscribeOn(executor)
                .subscribe(response -> {
                }, Throwable::printStackTrace);
    }

    /**
     * The backend's answer comes as a raw map, which the caller reads.
     */
    public Observable<Map<String, Object>> getPushInfo() {
        return repository.getPushInfo().subscribeOn(executor).observeOn(ui);
    }

    public Observable<BaseResponse> setPushEnabled(boolean enabled) {
        return repository.setPushEnabled(enabled).subscribeOn(executor).observeOn(ui);
    }
}
