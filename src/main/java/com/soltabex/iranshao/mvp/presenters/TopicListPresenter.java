/*
 * Hands callers the feed's topic request, set to run on the executor scheduler and deliver on the
 * ui scheduler.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.entities.TopicListResponse;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * The feed's topics.
 */
public class TopicListPresenter {

    final Repository repository;
    final Scheduler executor;
    final Scheduler ui;

    @Inject
    public TopicListPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                              @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    /**
     * The caller subscribes and handles both the answer and any error; this presenter keeps no
     * view.
     */
    public Observable<TopicListResponse> getTopics() {
        return repository.getTopics().subscribeOn(executor).observeOn(ui);
    }
}
