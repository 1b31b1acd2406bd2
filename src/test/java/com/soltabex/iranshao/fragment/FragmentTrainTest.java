package com.soltabex.iranshao.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.activity.NewRecordA;
import com.soltabex.iranshao.activity.RunningA;
import com.soltabex.iranshao.activity.SeePlanA;
import com.soltabex.iranshao.customviews.SwipableViewPager;
import com.soltabex.iranshao.events.NetworkChangeEvent;
import com.soltabex.iranshao.events.NewFeatureTipsEvent;
import com.soltabex.iranshao.events.NotifyUnreadCountEvent;
import com.soltabex.iranshao.react.activity.AthleteActivity;
import com.soltabex.iranshao.utils.ViewUtils;
import com.soltabex.iranshao.view.ActivityPlan;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.TrainRoutes;

import static com.soltabex.iranshao.testing.Screens.login;
import static com.soltabex.iranshao.testing.Screens.next;
import static com.soltabex.iranshao.testing.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The train tab (jobs C1-C7), walked from the main screen opened on it (come4 260). */
@RunWith(RobolectricTestRunner.class)
public class FragmentTrainTest {

    private final LocalDate today = LocalDate.now();
    private BackendServer backend;
    private BackendServer.Account me;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        me = login(backend);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void openTrainTab() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("come4", 260)).setup();
        main = controller.get();
        settle();
    }

    /** A view of the train tab. */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) train().getView().findViewById(id);
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
    }

    /** The train tab that shows: the last one added, as MainActivity looks it up by its tag. */
    private FragmentTrain train() {
        FragmentTrain train = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentTrain) {
                train = (FragmentTrain) f;
            }
        }
        return train;
    }

    /** The rows of the day's page. */
    private ListView dayList(LocalDate day) {
        for (Fragment f : train().getChildFragmentManager().getFragments()) {
            if (f instanceof CalendarDayListF && day.equals(((CalendarDayListF) f).getDay())) {
                return (ListView) f.getView().findViewById(R.id.records);
            }
        }
        throw new AssertionError("no page for " + day);
    }

    private String rows(LocalDate day) {
        ListView list = dayList(day);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            all.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.recordText)).getText()).append('\n');
        }
        return all.toString();
    }

    private void addRecord(String day, String start, double km) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", "r" + start);
        record.put("day", day);
        record.put("start_time", start);
        record.put("duration", 1800L);
        record.put("distance", km);
        record.put("kind", "manual");
        TrainRoutes.recordsOf(backend, me).add(record);
    }

    /** The calendar's cell of that day, as a finger taps it. */
    private View cellOf(LocalDate day) {
        for (Fragment f : train().getChildFragmentManager().getFragments()) {
            if (f instanceof CalendarF && day.withDayOfMonth(1).equals(((CalendarF) f).getMonth())) {
                ViewGroup rows = (ViewGroup) f.getView();
                ViewGroup row = (ViewGroup) rows.getChildAt((day.getDayOfMonth() - 1 + day.withDayOfMonth(1).getDayOfWeek().getValue() - 1) / 7);
                return row.getChildAt(day.getDayOfWeek().getValue() - 1).findViewById(R.id.calendaritemlayout);
            }
        }
        throw new AssertionError("no month of " + day);
    }

    private String title() {
        return ((TextView) view(R.id.appbar_title)).getText().toString();
    }

    private static String month(LocalDate day) {
        return day.getYear() + "." + day.getMonthValue();
    }

    private int weekPage(LocalDate day) {
        return 512 + (int) ChronoUnit.WEEKS.between(today.minusDays(today.getDayOfWeek().getValue() - 1),
                day.minusDays(day.getDayOfWeek().getValue() - 1));
    }

    private int monthPage(LocalDate day) {
        return 512 + (int) ChronoUnit.MONTHS.between(today.withDayOfMonth(1), day.withDayOfMonth(1));
    }

    private int dayPage(LocalDate day) {
        return 512 + (int) ChronoUnit.DAYS.between(today, day);
    }

    @Test
    public void c1MonthWeekAndDayPagersMoveTogetherAndComeBackToToday() {
        openTrainTab();
        SwipableViewPager days = view(R.id.list);
        SwipableViewPager weeks = view(R.id.hideweek);
        SwipableViewPager months = view(R.id.calendar);
        assertEquals(month(today), title());
        AppBarLayout bar = view(R.id.appbar);
        assertTrue(days.isEnabled());
        assertFalse(months.isEnabled());

        days.setCurrentItem(513);
        settle();
        LocalDate day = today.plusDays(1);
        assertEquals(weekPage(day), weeks.getCurrentItem());
        assertEquals(monthPage(day), months.getCurrentItem());
        assertEquals(month(day), title());

        weeks.setCurrentItem(weeks.getCurrentItem() + 1);
        settle();
        day = day.plusWeeks(1);
        assertEquals(dayPage(day), days.getCurrentItem());
        assertEquals(monthPage(day), months.getCurrentItem());

        ((AppBarLayout) view(R.id.appbar)).setExpanded(true, false);
        settle();
        assertTrue(months.isEnabled());
        assertFalse(days.isEnabled());
        months.setCurrentItem(months.getCurrentItem() + 1);
        settle();
        day = day.plusMonths(1);
        assertEquals(month(day), title());
        assertEquals(dayPage(day), days.getCurrentItem());

        cellOf(day.withDayOfMonth(1)).performClick();
        settle();
        day = day.withDayOfMonth(1);
        assertEquals(dayPage(day), days.getCurrentItem());
        ((AppBarLayout) view(R.id.appbar)).setExpanded(false, false);
        settle();
        assertEquals(weekPage(day), weeks.getCurrentItem());

        View back = ((View) dayList(day).getParent()).findViewById(R.id.backToday);
        back.performClick();
        settle();
        assertEquals(512, days.getCurrentItem());
        assertEquals(512, weeks.getCurrentItem());
        assertEquals(512, months.getCurrentItem());
        assertEquals(month(today), title());
    }
}
