package com.soltabex.iranshao.mvp.presenters;

import com.soltabex.iranshao.entities.DayRecord;
import com.soltabex.iranshao.events.RecordDeletedEvent;
import com.soltabex.iranshao.mvp.views.CalendarView;
import com.soltabex.iranshao.mvp.views.DayRecordView;
import com.soltabex.iranshao.repository.Repository;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Scheduler;
import rx.functions.Action1;

/**
 * The train tab's days: today, the selected day, and the distances between them that place the
 * day, week and month pagers (page 512 of each is today's day, week and month; weeks start on
 * Monday). Loads the days' records for the pages.
 */
public class CalendarPresenter {

    final Repository repository;
    final Scheduler executor;
    final Scheduler ui;
    private CalendarView view;
    private LocalDate today;
    private LocalDate selectedDayOfMonth;

    @Inject
    public CalendarPresenter(Repository repository, @Named("executor_thread") Scheduler executor,
                             @Named("ui_thread") Scheduler ui) {
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
        this.today = LocalDate.now();
        this.selectedDayOfMonth = today;
    }

    public void attachView(CalendarView view) {
        this.view = view;
    }

    public LocalDate getToday() {
        return today;
    }

    /**
     * True once, when the date has changed since today was taken (the app stayed open past
     * midnight): today and the selected day become the new date.
     */
    public boolean fixToday() {
        LocalDate now = LocalDate.now();
        if (now.equals(today)) {
            return false;
        }
        today = now;
        selectedDayOfMonth = now;
        return true;
    }

    public LocalDate getSelectedDayOfMonth() {
        return selectedDayOfMonth;
    }

    public void setSelectedDayOfMonth(LocalDate day) {
        this.selectedDayOfMonth = day;
    }

    /** The selected day's distance from today in days, as the track events take it. */
    public String getDayOffsetToday() {
        return String.valueOf(getDayOffset(selectedDayOfMonth));
    }

    public int getDayOffset(LocalDate day) {
        return (int) ChronoUnit.DAYS.between(today, day);
    }

    /** Weeks from today's week to the selected day's week: the week pager's offset. */
    public int getSelectedDayOffsetToday() {
        return getWeekOffset(selectedDayOfMonth);
    }

    public int getWeekOffset(LocalDate day) {
        return (int) ChronoUnit.WEEKS.between(weekStart(today), weekStart(day));
    }

    /** Months from today's month to the selected day's month: the month pager's offset. */
    public int getSelectedDayOffsetMonth() {
        return getMonthOffset(selectedDayOfMonth);
    }

    public int getMonthOffset(LocalDate day) {
        return (int) ChronoUnit.MONTHS.between(today.withDayOfMonth(1), day.withDayOfMonth(1));
    }

    /** The first day of the month that page position of the month pager shows. */
    public LocalDate getMonthOfPage(int position) {
        return today.withDayOfMonth(1).plusMonths(position - 512);
    }

    /** The Monday of the week that page position of the week pager shows. */
    public LocalDate getWeekOfPage(int position) {
        return weekStart(today).plusWeeks(position - 512);
    }

    /** The day that page position of the day pager shows. */
    public LocalDate getDayOfPage(int position) {
        return today.plusDays(position - 512);
    }

    public static LocalDate weekStart(LocalDate day) {
        return day.minusDays(day.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue());
    }

    /**
     * The month pager moved by direction months: the days from the selected day to the same day of
     * that month (the month's last day when it is shorter, today in today's month). The day pager
     * moves by them, and the selected day with it.
     */
    public int getDaysBetweenCalendarPageUporDown(int direction) {
        LocalDate from = selectedDayOfMonth;
        LocalDate to = from.plusMonths(direction);
        if (to.getYear() == today.getYear() && to.getMonthValue() == today.getMonthValue()) {
            to = today;
        }
        return (int) ChronoUnit.DAYS.between(from, to);
    }

    /** Loads one day's records and the followed plan into the page. */
    public void dayRecords(LocalDate day, DayRecordView page) {
        repository.dayRecords(day.toString())
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> {
                    if ("true".equals(response.success)) {
                        page.showDayRecords(response);
                    } else {
                        page.onError(response.error);
                    }
                }, e -> page.onError(String.valueOf(e.getMessage())));
    }

    /** Loads the records and plan days from one day to another into the page; the host gets the days with exercise. */
    public void records(LocalDate from, LocalDate to, DayRecordView page) {
        repository.records(from.toString(), to.toString())
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> {
                    if ("true".equals(response.success)) {
                        page.showRecords(response);
                        if (view != null) {
                            ArrayList<LocalDate> days = new ArrayList<>();
                            for (DayRecord record : response.records) {
                                days.add(LocalDate.parse(record.day));
                            }
                            view.showCalendar(days);
                        }
                    } else {
                        page.onError(response.error);
                    }
                }, e -> page.onError(String.valueOf(e.getMessage())));
    }

    /** Deletes a record on the backend; once gone, RecordDeletedEvent takes it off its day. */
    public void deleteRecord(DayRecord record) {
        repository.deleteRecord(record.id)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> {
                    if ("true".equals(response.success)) {
                        EventBus.getDefault().post(new RecordDeletedEvent(record.day, record.id));
                    } else if (view != null) {
                        view.onError(response.error);
                    }
                }, e -> {
                    if (view != null) {
                        view.onError(String.valueOf(e.getMessage()));
                    }
                });
    }

    /** Asks whether the followed plan has come to its end; finished gets the plan's id. */
    public void trainPlanFinished(String id, Action1<String> finished) {
        repository.trainPlanFinished(id)
                .subscribeOn(executor)
                .observeOn(ui)
                .subscribe(response -> {
                    if ("true".equals(response.success) && response.finished) {
                        finished.call(response.id);
                    }
                }, Throwable::printStackTrace);
    }
}
