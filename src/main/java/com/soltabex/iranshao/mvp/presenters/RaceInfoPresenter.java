package com.soltabex.iranshao.mvp.presenters;

import android.content.Context;

import com.soltabex.iranshao.entities.RaceInfoResponse;
import com.soltabex.iranshao.mvp.views.RaceInfoView;
import com.soltabex.iranshao.repository.Repository;
import com.soltabex.iranshao.rest.ApiSp;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * Races for the race tab, and a finished training plan: its summary, its post to the feed and
 * marking it finished.
 */
public class RaceInfoPresenter {

    final Repository repository;
    final Scheduler executor;
    final Scheduler ui;
    final ApiSp apiSp;
    RaceInfoView view;

    @Inject
    public RaceInfoPresenter(Context context, Repository repository,
                             @Named("executor_thread") Scheduler executor, @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
        this.apiSp = new ApiSp(context);
    }

    public void attachView(RaceInfoView view) {
        this.view = view;
    }

    public Observable<RaceInfoResponse> getRaces(int page) {
        return repository.getRaces(page).subscribeOn(executor).observeOn(ui);
    }

    public void trainPlanSummary(String userTrainPlanId) {
        repository.getTrainPlanSummary(userTrainPlanId).subscribeOn(executor).observeOn(ui)
                .subscribe(resp -> view.showTrainPlanSummary(resp), e -> view.onError(e.getMessage()));
    }

    /** Posts the finished plan to the feed. */
    public void makeFeed(String userTrainPlanId) {
        repository.makeFeed(userTrainPlanId).subscribeOn(executor).observeOn(ui)
                .subscribe(resp -> { }, Throwable::printStackTrace);
    }

    /** Marks the plan finished on the backend, and here so its summary isn't offered again. */
    public void setTrainPlanFinish(String userTrainPlanId) {
        apiSp.setNewFeature(key(userTrainPlanId), false);
        repository.setTrainPlanFinish(userTrainPlanId).subscribeOn(executor).observeOn(ui)
                .subscribe(resp -> { }, Throwable::printStackTrace);
    }

    /** Whether the plan's finish has already been confirmed on this device. */
    public boolean checkTrainPlanFinish(String userTrainPlanId) {
        return !apiSp.isNewFeature(key(userTrainPlanId));
    }

    private static String key(String userTrainPlanId) {
        return "train_plan_open_" + userTrainPlanId;
    }
}
