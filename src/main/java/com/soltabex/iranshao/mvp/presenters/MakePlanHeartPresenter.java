/*
 * Sends the whole profile, heart rates included, to the repository on the executor scheduler and
 * reports to the attached view on the ui scheduler. The view must be attached first, because both
 * outcomes call it.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.mvp.views.MakePlanHeartView;
import com.soltabex.iranshao.repository.Repository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;

/**
 * The heart-rate step: saves the two rates to the user's profile.
 */
public class MakePlanHeartPresenter {

    private final Repository repository;
    private final Scheduler executor;
    private final Scheduler ui;
    private MakePlanHeartView view;

    @Inject
    public MakePlanHeartPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                                  @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public void attachView(MakePlanHeartView view) {
        this.view = view;
    }

    /** Next is on once both rates hold a value. */
    public boolean canbtnClick(boolean canMaxHeart, boolean canRestingHeart) {
        return canMaxHeart && canRestingHeart;
    }

    /**
     * All six fields go in one call, so the other four have to be passed too, not only the two
     * rates. Any thrown error becomes view.fail(), and its cause is dropped.
     */
    public void changeUserProfile(String gender, String age, String height, String weight, String maxHeartRate,
                                  String restingHeartRate) {
        repository.changeProfileInfo(gender, age, height, weight, maxHeartRate, restingHeartRate)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(view::setHeartSuccessResponse, e -> view.fail());
    }
}
