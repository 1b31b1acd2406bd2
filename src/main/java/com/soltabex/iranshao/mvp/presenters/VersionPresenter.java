/*
 * Fetches the latest release on the executor scheduler and passes the answer to the attached view
 * on the ui scheduler; attachView must come before version.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.mvp.views.VersionView;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;

/**
 * Asks the backend for the latest release and hands it to the view.
 */
public class VersionPresenter {

    private final Repository repository;
    private final Scheduler executor;
    private final Scheduler ui;
    private VersionView view;

    @Inject
    public VersionPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                            @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public void attachView(VersionView view) {
        this.view = view;
    }

    /**
     * Every answer goes to view.show with no success check; an error is only printed, so the view
     * hears nothing when the request fails.
     */
    public void version() {
        repository.getVersion()
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> view.show(response), Throwable::printStackTrace);
    }
}
