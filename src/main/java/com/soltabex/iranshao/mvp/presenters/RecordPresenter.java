/*
 * Sends records to the repository on the executor scheduler and reports to the attached view on
 * the ui scheduler. A run that fails with an IOException is written to a list in ApiSp instead,
 * and the view is told it was saved with no record. Listing asks the repository with no date
 * bounds.
 */
package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.MyApplication;
import com.soltabex.iranshao.entities.DayRecord;
import com.soltabex.iranshao.mvp.views.RecordView;
import com.soltabex.iranshao.repository.Repository;
import com.soltabex.iranshao.rest.ApiSp;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;

/**
 * Saves a record (entered by hand or run) on the backend and lists the user's records.
 */
public class RecordPresenter {

    final Repository repository;
    final Scheduler executor;
    final Scheduler ui;
    private RecordView view;

    @Inject
    public RecordPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                           @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
    }

    public void attachView(RecordView view) {
        this.view = view;
    }

    /**
     * duration in seconds, distance in kilometres, kind "manual" or "run". A run that can't reach
     * the backend is kept offline until UserPresenter.getUserPostView() sends it.
     */
    public void createRecord(String day, String startTime, long duration, double distance, String kind) {
        repository.createRecord(day, startTime, duration, distance, kind)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> {
                    // success is compared as the string "true"; any other value hands the
                    // backend's error text to the view.
                    if ("true".equals(response.success)) {
                        view.recordSaved(response.record);
                    } else {
                        view.onError(response.error);
                    }
                }, e -> {
                    // Only a run that failed with an IOException, meaning the request could not be
                    // carried out, is kept offline. A manual entry, or any other error, shows the
                    // fixed network message.
                    if (e instanceof IOException && "run".equals(kind)) {
                        keepOffline(day, startTime, duration, distance);
                        // null tells the view the run was kept but has no backend record yet.
                        view.recordSaved(null);
                    } else {
                        view.onError("网络错误，请稍后再试");
                    }
                });
    }

    /**
     * Reads the stored list, appends the run and writes the whole list back. The run gets only its
     * day, start time, duration and distance, with no id or kind.
     */
    private void keepOffline(String day, String startTime, long duration, double distance) {
        ApiSp apiSp = new ApiSp(MyApplication.getContext());
        List<DayRecord> runs = apiSp.getOfflineRuns();
        DayRecord run = new DayRecord();
        run.day = day;
        run.start_time = startTime;
        run.duration = duration;
        run.distance = distance;
        runs.add(run);
        apiSp.setOfflineRuns(runs);
    }

    /** All the user's records, newest first. */
    public void records() {
        // Both bounds are null here, unlike the calendar's dated call.
        repository.records(null, null)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> {
                    if ("true".equals(response.success)) {
                        view.showRecords(response);
                    } else {
                        view.onError(response.error);
                    }
                }, e -> view.onError("网络错误，请稍后再试"));
    }
}
