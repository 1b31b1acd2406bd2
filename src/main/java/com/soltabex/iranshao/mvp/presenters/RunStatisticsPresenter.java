/*
 * Loads run statistics for a screen. The first exercise day goes to the attached view. Each
 * period's figures go to the period view passed in with that request. Both requests run on the
 * executor scheduler and deliver on the ui scheduler. attachView must come before
 * getFirstExerciseDay, since its callbacks call view without a null check.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.mvp.views.RunStatisticsPeriodView;
import com.soltabex.iranshao.mvp.views.RunStatisticsView;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;

/**
 * The run statistics: the user's first exercise day, and each tab's figures.
 */
public class RunStatisticsPresenter {

    private final Repository repository;
    private final Scheduler executor;
    private final Scheduler ui;
    private RunStatisticsView view;

    @Inject
    public RunStatisticsPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                                  @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public void attachView(RunStatisticsView view) {
        this.view = view;
    }

    public void getFirstExerciseDay() {
        repository.getFirstExerciseDay()
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(day -> {
                    // Only the exact string "true" counts as success; null, "false" or any other
                    // value takes the same error path as a thrown error.
                    if ("true".equals(day.success)) {
                        view.show(day);
                    } else {
                        view.firstShowErr();
                    }
                }, e -> view.firstShowErr());
    }

    /** The figures from one day to another (yyyy-MM-dd, both included), for a tab. */
    public void getStatistics(String from, String to, RunStatisticsPeriodView periodView) {
        // The period view is passed on each call, so several tabs can ask at once and each answer
        // returns to the tab that asked.
        repository.getRunStatistics(from, to)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> {
                    if ("true".equals(response.success)) {
                        periodView.showPeriod(response);
                    } else {
                        periodView.periodShowErr();
                    }
                }, e -> periodView.periodShowErr());
    }
}
