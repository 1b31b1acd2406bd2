/*
 * Loads and saves the profile through the repository, with the work on the executor scheduler and
 * the results on the ui scheduler. Each request is kept in one CompositeSubscription, so the
 * screen can drop pending answers when it stops.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.mvp.views.MakeTrainingPlanView;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;
import rx.subscriptions.CompositeSubscription;

/**
 * The body-data step: loads the user's profile and saves the changed one.
 */
public class MakeTrainingPlanPresenter {

    private final Repository repository;
    private final Scheduler executor;
    private final Scheduler ui;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private MakeTrainingPlanView view;

    @Inject
    public MakeTrainingPlanPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                                     @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public void attachView(MakeTrainingPlanView view) {
        this.view = view;
    }

    /**
     * The profile goes to view.showProfile. A failure is only printed, so the view stays as it
     * was.
     */
    public void getUseProfile() {
        subscriptions.add(repository.getProfileInfo()
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(view::showProfile, Throwable::printStackTrace));
    }

    /** Next is on once age, height and weight all hold a value. */
    public boolean canbtnClick(boolean canAge, boolean canHeight, boolean canWeight) {
        return canAge && canHeight && canWeight;
    }

    /**
     * Sends all six profile fields at once. The answer goes to view.showchageReponse, and a
     * failure is only printed.
     */
    public void changeUserProfile(String gender, String age, String height, String weight, String maxHeartRate,
                                  String restingHeartRate) {
        subscriptions.add(repository.changeProfileInfo(gender, age, height, weight, maxHeartRate, restingHeartRate)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(view::showchageReponse, Throwable::printStackTrace));
    }

    /** Drops the answers still on their way: the screen is gone. */
    public void onStop() {
        // clear is used rather than unsubscribe, so the composite stays open and requests made
        // after onStop are still added and run.
        subscriptions.clear();
    }
}
