/*
 * Wraps the repository's feed request so that it subscribes on the executor scheduler and delivers
 * on the ui scheduler. Callers subscribe to the returned Observable themselves and handle its
 * errors.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.entities.FeedsResponse;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * Pages of posts: everyone's, or one user's when a slug is given.
 */
public class FeedsPresenter {

    final Repository repository;
    final Scheduler executor;
    final Scheduler ui;

    @Inject
    public FeedsPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                          @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    /**
     * Nothing is kept here, so the caller owns the subscription.
     */
    public Observable<FeedsResponse> getFeeds(int page, String slug) {
        return repository.getFeeds(page, slug).subscribeOn(executor).observeOn(ui);
    }
}
