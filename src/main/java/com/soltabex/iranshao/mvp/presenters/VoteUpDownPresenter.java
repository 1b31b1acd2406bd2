/*
 * Returns the vote request for a post, running on the executor scheduler and delivering on the ui
 * scheduler, for the caller to subscribe to.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.entities.VoteResponse;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * Votes a post up or down; voting the same way again takes the vote back.
 */
public class VoteUpDownPresenter {

    final Repository repository;
    final Scheduler executor;
    final Scheduler ui;

    @Inject
    public VoteUpDownPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                               @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    /**
     * up picks the direction; the answer and any error are left to the caller's subscriber.
     */
    public Observable<VoteResponse> vote(String id, boolean up) {
        return repository.vote(id, up).subscribeOn(executor).observeOn(ui);
    }
}
