/*
 * Fetches the plan list on the executor scheduler and tells the attached view on the ui scheduler
 * whether it got one. The view must be attached before getData.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.mvp.views.PlanView;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;

/**
 * Loads the training plans one can make.
 */
public class PlanPresenter {

    private final Repository repository;
    private final Scheduler executor;
    private final Scheduler ui;
    private PlanView view;

    @Inject
    public PlanPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                         @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public void attachView(PlanView view) {
        this.view = view;
    }

    public void getData() {
        repository.getTrainList()
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> {
                    // An answer counts only when success is the string "true" and trains is
                    // present. Any other answer goes to view.showErr, as a thrown error does.
                    if ("true".equals(response.success) && response.trains != null) {
                        view.showSuccess(response);
                    } else {
                        view.showErr();
                    }
                }, e -> view.showErr());
    }
}
