/*
 * Forwards the collected choices to the repository on the executor scheduler and passes the answer
 * or a failure to the attached view on the ui scheduler.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.mvp.views.MakeTrainingFinalStepView;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;

/**
 * The last step: makes the plan on the backend from the choices of the steps before.
 */
public class MakeTrainingFinalStepPresenter {

    private final Repository repository;
    private final Scheduler executor;
    private final Scheduler ui;
    private MakeTrainingFinalStepView view;

    @Inject
    public MakeTrainingFinalStepPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                                          @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public void attachView(MakeTrainingFinalStepView view) {
        this.view = view;
    }

    /**
     * Every value arrives as a string and is passed on as is, with no checks here. The answer goes
     * to view.showMade whatever it says, and only a thrown error reaches view.showErr, so the view
     * must be attached first.
     */
    public void makePlan(String trainNo, String expectDuration, String recentRunDistance, String recentRunDuration,
                         String lastMonthDistance) {
        repository.makeTrainPlan(trainNo, expectDuration, recentRunDistance, recentRunDuration, lastMonthDistance)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(view::showMade, e -> view.showErr());
    }
}
