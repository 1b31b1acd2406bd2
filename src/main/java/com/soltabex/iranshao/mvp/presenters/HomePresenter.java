/*
 * Exposes two repository requests as Observables that already work on the executor scheduler and
 * deliver on the ui scheduler. The caller subscribes and handles errors.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.entities.ArticleResponse;
import com.soltabex.iranshao.entities.HomeResponse;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * The home tab's content: its head rows and the articles by day.
 */
public class HomePresenter {

    final Repository repository;
    final Scheduler executor;
    final Scheduler ui;

    @Inject
    public HomePresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                         @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public Observable<HomeResponse> getHomeInfo() {
        return repository.getHomeInfo().subscribeOn(executor).observeOn(ui);
    }

    /**
     * page goes to the repository as given, as a string, whereas the feed presenter takes an int.
     */
    public Observable<ArticleResponse> getArticle(String page) {
        return repository.getArticle(page).subscribeOn(executor).observeOn(ui);
    }
}
