/*
 * Drives MainActivity's train tab under Robolectric against a local BackendServer: the linked
 * month, week and day pagers, day record lists, manual records, GPS runs, offline sync, deletion,
 * plans and the drawer. setUp logs an account in, and openTrainTab builds MainActivity and settles
 * its pending work. go opens each later screen after checking the class of the intent that was
 * last started. Every controller is added to opened, so tearDown can destroy it before stopping
 * the server. The page helpers turn a date into a pager index counted from 512, the page the
 * pagers show for today.
 */
package com.soltabex.iranshao.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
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
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.TrainRoutes;

import static com.soltabex.iranshao.testing.Screens.login;
import static com.soltabex.iranshao.testing.Screens.started;
import static com.soltabex.iranshao.testing.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The train tab, walked from the main screen opened on it (come4 260). */
@RunWith(RobolectricTestRunner.class)
public class FragmentTrainTest {

    /**
     * Read once per test instance, so every page index and every row check in one test uses the
     * same day.
     */
    private final LocalDate today = LocalDate.now();
    private BackendServer backend;
    private BackendServer.Account me;
    /**
     * The MainActivity controller from the latest openTrainTab; tests pause and resume it to make
     * the screen reload.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        me = login(backend);
    }

    /**
     * Closed in tearDown in the order they were opened, MainActivity first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        backend.stop();
    }

    /** Opens the screen that was started last, which must be of the given class; it is closed after the test. */
    private <T extends Activity> T go(Class<T> screen) {
        Intent intent = started();
        // Fails at once if a different screen was launched, before that screen is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        // Lets the new screen's pending work, such as its network calls, finish before it is
        // handed back.
        settle();
        return controller.get();
    }

    private void openTrainTab() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("come4", 260)).setup();
        main = controller.get();
        opened.add(controller);
        // Without settling, the tab's child pagers and day pages are not yet created when a test
        // looks them up.
        settle();
    }

    /** A view of the train tab. */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Searches under the tab's own view, so ids that also exist elsewhere in MainActivity are
        // not found there.
        return (T) train().getView().findViewById(id);
    }

    /** Taps a view of the main screen, or of the train tab when it has none of that id. */
    private void tap(int id) {
        (main.findViewById(R.id.fabMenu).findViewById(id) != null ? main.findViewById(id) : view(id)).performClick();
        // Runs main-looper tasks posted up to one second after the click, then settles, so delayed
        // handlers have run before the test checks anything.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
    }

    /** The train tab that shows: the last one added, as MainActivity looks it up by its tag. */
    private FragmentTrain train() {
        // The loop keeps overwriting, so the last FragmentTrain in the manager wins; null is
        // returned when there is none.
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
        // Only day pages that the pager has already created can be found; any other date ends in
        // the AssertionError below.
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
        // The last adapter position is left out. Each remaining row becomes its recordText plus a
        // newline, so a day with one record yields a single line.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            all.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.recordText)).getText()).append('\n');
        }
        return all.toString();
    }

    /**
     * Puts the record straight into the backend's store for this account, so the app sees it on
     * its next load. The id is built from the start time, so two records with the same start share
     * an id.
     */
    private void addRecord(String day, String start, double km) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", "r" + start);
        record.put("day", day);
        record.put("start_time", start);
        // Seconds; 1800 appears in the rows as 00:30:00.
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
                // Week rows start on Monday. The row index is the day's offset from the 1st plus
                // the 1st's weekday minus one, divided by 7: if the 1st is a Wednesday (3), the
                // 10th gives (9 + 2) / 7 = row 1, and its column is Friday's value 5 minus 1,
                // which is 4.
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
        // The same text as the tab's title, with no zero padding: month 3 gives year + ".3".
        return day.getYear() + "." + day.getMonthValue();
    }

    private int weekPage(LocalDate day) {
        // Both dates are moved back to their Monday, so the result counts whole weeks; a day in
        // today's week is page 512 and a day in the next week is page 513.
        return 512 + (int) ChronoUnit.WEEKS.between(today.minusDays(today.getDayOfWeek().getValue() - 1),
                day.minusDays(day.getDayOfWeek().getValue() - 1));
    }

    private int monthPage(LocalDate day) {
        // Compares the first days of the two months, so any day in the current month maps to 512.
        return 512 + (int) ChronoUnit.MONTHS.between(today.withDayOfMonth(1), day.withDayOfMonth(1));
    }

    private int dayPage(LocalDate day) {
        return 512 + (int) ChronoUnit.DAYS.between(today, day);
    }

    @Test
    public void monthWeekAndDayPagersMoveTogetherAndComeBackToToday() {
        openTrainTab();
        SwipableViewPager days = view(R.id.list);
        SwipableViewPager weeks = view(R.id.hideweek);
        SwipableViewPager months = view(R.id.calendar);
        assertEquals(month(today), title());

        // Page 513 is the day after today; the week and month pagers and the title must follow it.
        days.setCurrentItem(513);
        settle();
        LocalDate day = today.plusDays(1);
        assertEquals(weekPage(day), weeks.getCurrentItem());
        assertEquals(monthPage(day), months.getCurrentItem());
        assertEquals(month(day), title());

        // Moving a week forward moves the day pager seven days from the day shown, not from today.
        weeks.setCurrentItem(weeks.getCurrentItem() + 1);
        settle();
        day = day.plusWeeks(1);
        assertEquals(dayPage(day), days.getCurrentItem());
        assertEquals(monthPage(day), months.getCurrentItem());

        ((AppBarLayout) view(R.id.appbar)).setExpanded(true, false);
        settle();
        // The app bar was expanded first, with no animation, before the month pager is moved.
        months.setCurrentItem(months.getCurrentItem() + 1);
        settle();
        day = day.plusMonths(1);
        assertEquals(month(day), title());
        assertEquals(dayPage(day), days.getCurrentItem());
        // The calendar cell for the day the pagers now show is drawn as selected.
        assertTrue(cellOf(day).findViewById(R.id.date).isSelected());

        // Tapping the cell of the 1st of that month moves the day pager there.
        cellOf(day.withDayOfMonth(1)).performClick();
        settle();
        day = day.withDayOfMonth(1);
        assertEquals(dayPage(day), days.getCurrentItem());
        ((AppBarLayout) view(R.id.appbar)).setExpanded(false, false);
        settle();
        // After the bar collapses, the week pager shows the week of the tapped day.
        assertEquals(weekPage(day), weeks.getCurrentItem());

        // The back-to-today button sits in the same page view as the day's list.
        View back = ((View) dayList(day).getParent()).findViewById(R.id.backToday);
        back.performClick();
        settle();
        // All three pagers return to today's page, 512.
        assertEquals(512, days.getCurrentItem());
        assertEquals(512, weeks.getCurrentItem());
        assertEquals(512, months.getCurrentItem());
        assertEquals(month(today), title());
    }

    @Test
    public void aDayShowsItsRecordsAndAReconnectReloadsThem() {
        addRecord(today.toString(), "07:00", 5);
        addRecord(today.minusDays(1).toString(), "06:00", 3);
        openTrainTab();
        // A row reads start time, kind, distance with one decimal place, and duration; 1800 s
        // appears as 00:30:00.
        assertEquals("07:00 记录 5.0公里 00:30:00\n", rows(today));
        assertEquals("06:00 记录 3.0公里 00:30:00\n", rows(today.minusDays(1)));

        addRecord(today.toString(), "18:30", 8.5);
        // A NetworkChangeEvent(true) makes the tab fetch the records again, so the record added to
        // the backend after the first load now appears.
        EventBus.getDefault().post(new NetworkChangeEvent(true));
        settle();
        assertEquals("07:00 记录 5.0公里 00:30:00\n18:30 记录 8.5公里 00:30:00\n", rows(today));
    }

    private static void drag(View wheel, int items) {
        // A third of the wheel's height is taken as one item. A positive count moves the finger up
        // from y=500 by that many items, and a negative count moves it down.
        int unit = wheel.getHeight() / 3;
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp, so the wheel receives a move with no time passing.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500 - items * unit, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500 - items * unit, 0));
    }

    @Test
    public void aNewRecordFromTheSheetsIsSavedAndShownOnItsDay() {
        // The date wheel lists the current year alone, so on 1 January the record starts from tomorrow.
        int days = today.getDayOfYear() == 1 ? -1 : 1;
        // The day pager is put on today minus days so that the new record starts on that day; the
        // date wheel is then dragged by days items to land on today. With days = 1 it starts from
        // yesterday and moves one item forward.
        openTrainTab();
        ((SwipableViewPager) view(R.id.list)).setCurrentItem(dayPage(today.minusDays(days)));
        settle();
        tap(R.id.newRecord);
        NewRecordA record = go(NewRecordA.class);
        record.findViewById(R.id.recordStart).performClick();
        settle();
        // The start sheet is the latest dialog after the start field is tapped; its dd wheel picks
        // the date.
        drag(ShadowDialog.getLatestDialog().findViewById(R.id.dd), days);
        record.findViewById(R.id.recordDistance).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        settle();
        // After these two drags and submit, the distance field reads 10.50 km, as asserted below.
        drag(sheet.findViewById(R.id.d1), 9);
        drag(sheet.findViewById(R.id.d2), 50);
        sheet.findViewById(R.id.submit).performClick();
        record.findViewById(R.id.recordDuration).performClick();
        settle();
        // One item on the hh wheel gives the saved record its 01:30:00 duration.
        drag(ShadowDialog.getLatestDialog().findViewById(R.id.hh), 1);
        assertEquals("10.50 公里", ((TextView) record.findViewById(R.id.recordDistance)).getText().toString());
        record.findViewById(R.id.recordSave).performClick();
        settle();
        // Saving closes the new-record screen, and the record then appears on today's page.
        assertTrue(record.isFinishing());
        assertEquals("12:00 记录 10.5公里 01:30:00\n", rows(today));
    }

    private static Location at(double latitude) {
        // The longitude is fixed, so only the latitude separates two fixes; 0.009 degrees of
        // latitude is about 1.0 km, the distance asserted below.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(121.0);
        location.setAccuracy(5);
        // Current wall time and elapsed realtime give the fix a current timestamp.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void aRunCountsDownTracksPausesCountsDownAgainAndIsSaved() {
        // The permission is granted before the tab opens, so the run screen can receive the
        // simulated GPS fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        openTrainTab();
        tap(R.id.newGPS);
        RunningA run = go(RunningA.class);
        run.findViewById(R.id.runStart).performClick();
        TextView count = (TextView) run.findViewById(R.id.countName);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second into the countdown it shows 2; a later countdown shows 3 right after resume.
        assertEquals("2", count.getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(run.findViewById(R.id.stateRunning).isShown());

        LocationManager gps = (LocationManager) run.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(gps).simulateLocation(at(31.0));
        // Five minutes of looper time pass between the two fixes, so the run's clock moves along
        // with the distance.
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);
        shadowOf(gps).simulateLocation(at(31.009));
        settle();
        assertEquals("1.0", ((TextView) run.findViewById(R.id.runDistance)).getText().toString());
        assertEquals("00:04:56", ((TextView) run.findViewById(R.id.time)).getText().toString());
        // 1.0 km in 00:04:56 gives a pace of about 4'56" per km; the pattern accepts 04'50'' to
        // 04'59''.
        assertTrue(((TextView) run.findViewById(R.id.runPace)).getText().toString().matches("04'5\\d''"));

        run.findViewById(R.id.runLock).performClick();
        run.onBackPressed();
        // While locked, back does not finish the run screen.
        assertFalse(run.isFinishing());
        run.findViewById(R.id.runUnlock).performClick();
        run.findViewById(R.id.runPause).performClick();
        run.findViewById(R.id.runResume).performClick();
        settle();
        // Resuming from pause starts a new countdown, which again begins at 3.
        assertEquals("3", count.getText().toString());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        run.findViewById(R.id.runPause).performClick();
        run.findViewById(R.id.runEnd).performClick();
        settle();
        assertTrue(run.isFinishing());
        // The saved run shows on today's page with kind 跑步; the rows text is the failure message.
        assertTrue(rows(today), rows(today).matches("\\d\\d:\\d\\d 跑步 1.0公里 00:04:5\\d\n"));
    }

    @Test
    public void aRunEndedOfflineIsKeptAndSentWhenTheMainScreenResumesOnline() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        openTrainTab();
        tap(R.id.newGPS);
        RunningA run = go(RunningA.class);
        run.findViewById(R.id.runStart).performClick();
        // No location fix is sent, so the distance stays 0.0 and only time accrues.
        ShadowLooper.idleMainLooper(66, TimeUnit.SECONDS);
        run.findViewById(R.id.runPause).performClick();
        // With the server down, ending the run cannot reach the backend; the run screen still
        // closes.
        backend.stop();
        run.findViewById(R.id.runEnd).performClick();
        settle();
        assertTrue(run.isFinishing());

        // A fresh server and login stand in for coming back online; pausing and resuming
        // MainActivity makes it send the kept run.
        backend = BackendServer.start();
        me = login(backend);
        controller.pause().resume();
        settle();
        // The toast confirms that the offline track was synced.
        assertEquals("离线轨迹已同步", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(today), rows(today).matches("\\d\\d:\\d\\d 跑步 0.0公里 00:01:00\n"));
    }

    @Test
    public void aDeletedRecordLeavesItsDay() {
        addRecord(today.toString(), "07:00", 5);
        addRecord(today.toString(), "19:00", 6);
        openTrainTab();
        ListView list = dayList(today);
        // Position 0 is the 07:00 record; only the 19:00 one may remain, both on screen and in the
        // backend.
        list.getAdapter().getView(0, null, list).findViewById(R.id.recordDelete).performClick();
        settle();
        assertEquals("19:00 记录 6.0公里 00:30:00\n", rows(today));
        assertEquals(1, TrainRoutes.recordsOf(backend, me).size());
    }

    private void makePlan() throws Exception {
        // Creates the plan straight through the backend's API, with the token as a query
        // parameter, so the app's next plan tap finds a followed plan.
        URL url = new URL("http://127.0.0.1:" + BackendServer.PORT + "/api/v1/user_train_plans?access_token=" + me.token);
        HttpURLConnection post = (HttpURLConnection) url.openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("train_no=T&expect_duration=3000".getBytes());
        // A status other than 200 means the plan was not stored, and the rest of the test would be
        // meaningless.
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void thePlanButtonOpensThePlanListThenTheFollowedPlansWeeks() throws Exception {
        openTrainTab();
        tap(R.id.plan);
        // With no plan yet, the plan button starts ActivityPlan.
        go(ActivityPlan.class);

        makePlan();
        // Pausing and resuming MainActivity makes the tab pick up the new plan before the button
        // is tapped again.
        controller.pause().resume();
        settle();
        tap(R.id.plan);
        SeePlanA weeks = go(SeePlanA.class);
        assertEquals("10公里训练计划", ((TextView) weeks.findViewById(R.id.listTitle)).getText().toString());
        // The followed plan's screen lists 8 rows under its title.
        assertEquals(8, ((ListView) weeks.findViewById(R.id.listItems)).getAdapter().getCount());
    }

    @Test
    public void historyDrawerNewFeatureTipAndUnreadBadge() {
        openTrainTab();
        tap(R.id.history);
        // The history button starts AthleteActivity.
        go(AthleteActivity.class);
        tap(R.id.toggle);
        View decor = main.getWindow().getDecorView();
        // Drawing the window and advancing the looper 200 ms, five times, lets the drawer's
        // opening animation run until the drawer is visible.
        for (int i = 0; i < 5; i++) {
            decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerVisible(main.findViewById(R.id.nav_view)));

        TextView tip = view(R.id.newFeatureTips);
        assertTrue(tip.isShown());
        // The tip shows until a NewFeatureTipsEvent arrives.
        EventBus.getDefault().post(new NewFeatureTipsEvent(1));
        assertFalse(tip.isShown());
        TextView badge = view(R.id.notifyTopCount);
        EventBus.getDefault().post(new NotifyUnreadCountEvent(3));
        // The badge text is whatever ViewUtils.getUnreadCount makes of the count; a count of 0
        // hides the badge.
        assertEquals(ViewUtils.getUnreadCount(3), badge.getText().toString());
        EventBus.getDefault().post(new NotifyUnreadCountEvent(0));
        assertFalse(badge.isShown());

        // a view made again, as when the pager lets the tab go and it comes back, keeps the subscription
        FragmentTrain tab = train();
        // commitNow detaches and reattaches at once, so the tab's view is destroyed and made again
        // before the next event is posted.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        settle();
        EventBus.getDefault().post(new NotifyUnreadCountEvent(3));
        // The view is looked up again, because the old TextView belonged to the destroyed view.
        assertEquals(ViewUtils.getUnreadCount(3), ((TextView) view(R.id.notifyTopCount)).getText().toString());

        openTrainTab();
        // A new MainActivity no longer shows the tip, so dismissing it outlasts the screen.
        assertFalse(((View) view(R.id.newFeatureTips)).isShown());
    }
}
