package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.TrainInfoVideo;
import com.soltabex.iranshao.mvp.presenters.CalendarPresenter;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;

/**
 * The train tab's host (MainActivity): the days with exercise and errors from its presenter, and
 * what the tab's month, week and day pages ask of it.
 */
public interface CalendarView {

    void showCalendar(ArrayList<LocalDate> days);

    void onError(String msg);

    CalendarPresenter getPresenter();

    /** Moves the day pager by diff days; the selected day is already set. */
    void calendarSelectedChange(int diff);

    /** Puts the three pagers on this day, offsetToday days from today. */
    void seekToSomeDay(int offsetToday, LocalDate date);

    void backToday();

    /** True when the finish of the plan with this id has already been dealt with. */
    boolean checkTrainPlanFinish(String id);

    void showTrainFinish(String userTrainPlanId);

    /** The plan day's video was tapped: the storage permission's answer starts it. */
    void requestStorage(TrainInfoVideo video);
}
