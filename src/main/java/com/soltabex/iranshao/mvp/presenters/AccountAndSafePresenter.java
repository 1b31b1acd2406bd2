/*
 * Account-security presenter. Each method starts a repository call on the executor scheduler and
 * delivers the result on the ui scheduler to the attached view. attachView must come first,
 * because every callback uses the view.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.entities.AuthUser;
import com.soltabex.iranshao.mvp.views.AccountAndSafeView;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;

/**
 * The account's phone, email and password state, and its bound WeChat and Weibo accounts.
 */
public class AccountAndSafePresenter {

    private final Repository repository;
    private final Scheduler executor;
    private final Scheduler ui;
    private AccountAndSafeView view;

    @Inject
    public AccountAndSafePresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                                   @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public void attachView(AccountAndSafeView view) {
        this.view = view;
    }

    /**
     * Errors are only printed; the view gets no error callback here.
     */
    public void getData() {
        repository.getAccount()
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> view.show(response), Throwable::printStackTrace);
    }

    /**
     * On failure the view is told through showBindListerr so it can show a load error.
     */
    public void getBindList() {
        repository.getBindList()
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> view.showBindList(response), throwable -> view.showBindListerr());
    }

    /**
     * The ten OAuth fields are packed into one AuthUser in constructor order. Errors are only
     * printed.
     */
    public void bindOuath(String provider, String uid, String accessToken, String expiresAt, String refreshToken,
                          String screenName, String location, String signature, String profileImageUrl, String gender) {
        repository.bindOauth(new AuthUser(provider, uid, accessToken, expiresAt, refreshToken, screenName, location,
                signature, profileImageUrl, gender))
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> view.showBind(response), Throwable::printStackTrace);
    }

    /**
     * Binds by authorization id; a failure goes to showForceBindErr.
     */
    public void forceBind(int authorizationId) {
        repository.forceBind(authorizationId)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> view.showForceInfo(response), throwable -> view.showForceBindErr());
    }

    /**
     * On failure the view gets UnBinderoauthFailed instead of deleteOauth.
     */
    public void deleteOauth(String id) {
        repository.deleteOauth(id)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> view.deleteOauth(response), throwable -> view.UnBinderoauthFailed());
    }
}
