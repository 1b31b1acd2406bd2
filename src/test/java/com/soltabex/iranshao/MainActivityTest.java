/*
 * Robolectric tests of MainActivity against a local BackendServer that is started fresh before
 * each test and stopped after it. The static helper main builds the screen with a come4 extra. It
 * runs the rest of the lifecycle only if onCreate did not finish the screen, and records it in the
 * shared OPEN list, which closeAll tears down. Tests act on the backend directly through http, as
 * a second client holding a token, either to seed data or to check what the app sent. Dialogs are
 * found through ShadowDialog, and the current tab is read from the ViewPager.
 */
package com.soltabex.iranshao;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltabex.iranshao.activity.NotificationCenterA;
import com.soltabex.iranshao.activity.ReadyMediaA;
import com.soltabex.iranshao.activity.RegisterOrLoginActivity;
import com.soltabex.iranshao.customView.MissingPlanDialog;
import com.soltabex.iranshao.entities.MissingPlanResponse;
import com.soltabex.iranshao.fragment.CalendarDayListF;
import com.soltabex.iranshao.fragment.FragmentTrain;
import com.soltabex.iranshao.fragment.HomeF;
import com.soltabex.iranshao.fragment.TrainFinishDialogFragment;
import com.soltabex.iranshao.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import backend.AccountRoutes;
import backend.BackendServer;
import backend.PlanClock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: the tab come4 picks, the tabs, back, the version check, the
 * unread badges, the train tab's reminders and the training videos.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Static, so it is shared by every test instance. It holds only controllers whose screen
     * survived onCreate, and closeAll empties it.
     */
    private static final List<ActivityController<MainActivity>> OPEN = new ArrayList<>();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so accounts, plans and the request log in seen never
        // carry over.
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        // Screens are destroyed before the server is stopped, and OPEN is emptied for the next
        // test.
        closeAll();
        backend.stop();
    }

    /** The main screen as the app starts it with this come4. */
    public static ActivityController<MainActivity> main(int come4) {
        // create() runs only onCreate, which is where the come4 extra takes effect, before any
        // decision about the rest of the lifecycle.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("come4", come4)).create();
        // A come4 that makes onCreate finish the screen skips start through visible and is not
        // added to OPEN. In come4PicksTheTab, 259 and 261 do this for a user who is not logged in.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
            OPEN.add(controller);
        }
        Screens.settle();
        return controller;
    }

    /** Stops the main screens a test opened, so none stays subscribed to events. */
    public static void closeAll() {
        // A screen that is already destroyed is skipped, so destroy is never driven twice on one
        // controller.
        for (ActivityController<MainActivity> controller : OPEN) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Clearing lets a test close everything and reopen within itself, as come4PicksTheTab does
        // before reopening with 261.
        OPEN.clear();
    }

    public static void tapTab(MainActivity activity, int index) {
        // Clicking the parent of the tab's custom view goes through TabLayout's own tap handling,
        // so tapping the selected tab again counts as a reselect rather than a no-op on the pager.
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        Screens.settle();
    }

    private static int tab(MainActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    /** Asks the backend as the user with that token, as another device would: a GET, or a POST of the form. */
    public static String http(String path, String token, String form) throws Exception {
        // The token goes after "&" when the path already has a query and after "?" otherwise. For
        // example, "/api/v1/train_plans/summary.json?id=7" gains "&access_token=" and the token.
        // The token is not URL-encoded.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.PORT + path
                + (path.contains("?") ? "&" : "?") + "access_token=" + token).openConnection();
        // Writing output makes HttpURLConnection send a POST, so a non-null form means POST and
        // null means GET.
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The "\A" delimiter makes next() return the whole body in one token. An empty body
            // throws here instead of returning "", and a non-2xx status already throws from
            // getInputStream.
            return in.useDelimiter("\\A").next();
        }
    }

    private static Dialog dialogTitled(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs built on the appcompat alert layout have this title view, so other
            // dialogs never match. The first showing one whose title equals the text exactly wins,
            // and null means none.
            View view = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            if (dialog.isShowing() && view != null && title.equals(((TextView) view).getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    private int count(String request) {
        // The server records requests into seen, so it is locked while the stream counts exact
        // matches such as "GET /media/actions/lunge.wav".
        synchronized (backend.seen) {
            return (int) backend.seen.stream().filter(request::equals).count();
        }
    }

    @Test
    public void come4PicksTheTab() {
        // Every check here runs with no login until Screens.login is called further down.
        assertEquals(MainActivity.TAB_INDEX_FEED, tab(main(272).get()));
        // come4 304 lands on the train tab with the home_mask overlay shown, and one click on the
        // overlay hides it.
        MainActivity masked = main(304).get();
        assertEquals(MainActivity.TAB_INDEX_TRAIN, tab(masked));
        View mask = masked.findViewById(R.id.home_mask);
        mask.performClick();
        assertEquals(View.GONE, mask.getVisibility());
        MainActivity drawer = main(273).get();
        assertTrue(((DrawerLayout) drawer.findViewById(R.id.drawer_layout)).isDrawerVisible(GravityCompat.START));

        // Without a login, 259 finishes the screen at once and starts RegisterOrLoginActivity, and
        // 261 finishes too.
        assertTrue(main(259).get().isFinishing());
        assertEquals(RegisterOrLoginActivity.class.getName(), Screens.started().getComponent().getClassName());
        assertTrue(main(261).get().isFinishing());
        Screens.login(backend);
        // After login, the race tab is tapped on one screen and all screens are closed. A new
        // screen with 261 then opens on that same race tab.
        tapTab(main(153).get(), MainActivity.TAB_INDEX_RACE);
        closeAll();
        assertEquals(MainActivity.TAB_INDEX_RACE, tab(main(261).get()));
    }

    @Test
    public void tabsSwitchAndRetapReloads() throws Exception {
        MainActivity activity = main(153).get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        String[] titles = {"首页", "比赛", "运动", "动态"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.bottom_title)).getText());
        }
        View fab = activity.findViewById(R.id.fabMenu);
        // The fab menu shows only on the train tab, checked against the race tab.
        tapTab(activity, MainActivity.TAB_INDEX_TRAIN);
        assertEquals(View.VISIBLE, fab.getVisibility());
        tapTab(activity, MainActivity.TAB_INDEX_RACE);
        assertEquals(View.GONE, fab.getVisibility());
        ListView races = (ListView) activity.findViewById(R.id.race_list);
        // Selecting row 10 and then firing the list's private scroll listener with
        // SCROLL_STATE_IDLE stands in for a user scrolling to rest near the end. The row count
        // then grows from 10 + 1 to 12 + 1.
        races.setSelection(10);
        Screens.settle();
        ((AbsListView.OnScrollListener) field(AbsListView.class, "mOnScrollListener").get(races))
                .onScrollStateChanged(races, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Screens.settle();
        assertEquals(12 + 1, races.getCount());
        // Tapping the already selected race tab reloads the list from its first page, back to 10 +
        // 1 rows.
        tapTab(activity, MainActivity.TAB_INDEX_RACE);
        assertEquals(10 + 1, races.getCount());
        tapTab(activity, MainActivity.TAB_INDEX_HOME);
        SwipeRefreshLayout home = (SwipeRefreshLayout) activity.findViewById(R.id.swiperefreshlayout);
        // Tapping the selected home tab again starts its swipe refresh. The real-time sleep, not a
        // looper idle, comes before the check that the refresh has stopped.
        tapTab(activity, MainActivity.TAB_INDEX_HOME);
        assertTrue(home.isRefreshing());
        Thread.sleep(2300);
        Screens.settle();
        assertFalse(home.isRefreshing());
    }

    /**
     * getDeclaredField finds only fields declared on owner itself, not inherited ones, so owner
     * must be the declaring class, as AbsListView is for mOnScrollListener.
     */
    public static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = main(153).get();
        // The first press only shows the toast, and a second press with no delay between them
        // finishes the screen.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionOffersTheDownloadOnFirstSetupOnly() {
        // The backend's release info is set above the app's version before the first screen opens.
        // Tapping the positive button on the update dialog starts a VIEW intent for download_url.
        AccountRoutes.release.put("version_code", 2);
        AccountRoutes.release.put("download_url", "http://127.0.0.1:8790/app.apk");
        main(153);
        ((AlertDialog) dialogTitled("有新版本!")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent download = Screens.started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:8790/app.apk", download.getDataString());
        // After the shown dialogs are cleared, a second main screen shows no dialog at all, so the
        // offer appears only on the first setup.
        ShadowDialog.reset();
        main(153);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreadCountShowsOnTheBadgesUntilSeen() throws Exception {
        BackendServer.Account me = Screens.login(backend);
        // A second account follows the logged-in one through the API, which should give exactly
        // one unread item.
        BackendServer.Account other = backend.register("13900000001", "password1");
        http("/api/v1/users/follow.json", backend.issueToken(other), "slug=" + me.slug);
        ActivityController<MainActivity> controller = main(153);
        MainActivity activity = controller.get();
        // Advancing the main looper by 600 ms of virtual time lets the delayed unread fetch update
        // both badges.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView bottom = (TextView) activity.findViewById(R.id.notifyBottomCount);
        assertEquals("1", bottom.getText());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeF) {
                assertEquals("1", ((TextView) fragment.getView().findViewById(R.id.notifyTopCount)).getText());
            }
        }
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened without animation on the line above so notifyTop can be clicked.
        // The real sleep comes before Screens.next picks up the started center.
        activity.findViewById(R.id.notifyTop).performClick();
        Thread.sleep(400);
        NotificationCenterA center = Screens.next(NotificationCenterA.class);
        assertTrue(String.valueOf(((ListView) center.findViewById(R.id.plain_list)).getAdapter().getItem(0))
                .startsWith("跑友" + other.slug + " 关注了你\n"));
        // Pausing and resuming returns the main screen to the foreground after the notifications
        // were seen, and the bottom badge is then hidden.
        controller.pause().resume();
        Screens.settle();
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void trainTabRemindsOfMissedPlansOnceAndOffersTheFinishedPlan() throws Exception {
        BackendServer.Account me = Screens.login(backend);
        // The greedy regex keeps only the digits after user_train_plan_id. This assumes a
        // single-line JSON body, and if the key is absent replaceAll returns the body unchanged.
        String plan = http("/api/v1/user_train_plans", me.token, "train_no=T&expect_duration=3600")
                .replaceAll(".*\"user_train_plan_id\":(\\d+).*", "$1");
        // Moving the plan's start 60 days back makes the train tab show both the reminder dialog
        // and the finish dialog fragment tagged "trainfinish".
        PlanClock.startedDaysAgo(me, 60);
        MainActivity activity = main(153).get();
        tapTab(activity, MainActivity.TAB_INDEX_TRAIN);
        assertNotNull(dialogTitled("两周没有跑步了"));
        TrainFinishDialogFragment finish = (TrainFinishDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("trainfinish");
        ((AlertDialog) finish.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertTrue(http("/api/v1/statuses.json", me.token, null).contains("完成了训练计划《10公里训练计划》: 0/24 次训练"));
        assertTrue(http("/api/v1/train_plans/summary.json?id=" + plan, me.token, null).contains("\"finished\":true"));

        // With dialogs cleared, leaving the train tab and coming back shows neither dialog again.
        ShadowDialog.reset();
        tapTab(activity, MainActivity.TAB_INDEX_HOME);
        tapTab(activity, MainActivity.TAB_INDEX_TRAIN);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void missedPlanReminderWordsFollowDaysThenPlans() {
        MainActivity activity = main(153).get();
        // Each pair is {missed_days, missed_plans} and matches the title at the same index. Days
        // decide first: {7, 2} gives the week title, while {6, 3} shows no dialog at all.
        int[][] missed = {{0, 1}, {3, 2}, {7, 2}, {6, 3}};
        String[] titles = {"落下了一次训练", "落下了两次训练", "一周没有跑步了", null};
        for (int i = 0; i < missed.length; i++) {
            ShadowDialog.reset();
            // The record flag is cleared before each case, so a dialog shown in an earlier case
            // does not suppress the next.
            activity.getUserPresenter().setMissingPlanDialogRecord(false);
            MissingPlanResponse response = new MissingPlanResponse();
            response.missed_days = missed[i][0];
            response.missed_plans = missed[i][1];
            new MissingPlanDialog(activity).setMissingPlan(response, activity.getUserPresenter());
            // A dialog must appear exactly when a title is expected, and it must carry that title.
            assertEquals(titles[i] == null, ShadowDialog.getLatestDialog() == null);
            assertTrue(titles[i] == null || dialogTitled(titles[i]) != null);
        }
    }

    /** The plan line of today's page on the train tab. */
    private static TextView planLine(MainActivity main) {
        // Only the child fragments of FragmentTrain are searched, for the day page whose date
        // equals LocalDate.now() in the default zone. No match throws an AssertionError, which
        // fails the test.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab instanceof FragmentTrain ? tab.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (f instanceof CalendarDayListF && org.threeten.bp.LocalDate.now().equals(((CalendarDayListF) f).getDay())) {
                    return (TextView) f.getView().findViewById(R.id.planDay);
                }
            }
        }
        throw new AssertionError("no page for today");
    }

    /** Taps the plan line's video and answers Android's storage request as its permission screen does; the screen started then, if any. */
    private static Intent play(MainActivity main, int answer) {
        planLine(main).performClick();
        Intent asked = Screens.started();
        // The click must ask for exactly WRITE_EXTERNAL_STORAGE and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // The request intent's extras are copied into the result along with a one-element results
        // array. This is the shape the platform's permission screen hands back to the activity.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtras(asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
        Screens.settle();
        // Returns the activity the answer started, or null when none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void planDaysVideoAsksForStorageThenDownloadsAndPlaysEachAction() throws Exception {
        BackendServer.Account me = Screens.login(backend);
        http("/api/v1/user_train_plans", me.token, "train_no=T&expect_duration=3600");
        // Starting the plan one day back and opening with come4 260 puts today's page on the first
        // action.
        PlanClock.startedDaysAgo(me, 1);
        MainActivity main = main(260).get();
        assertTrue(planLine(main).getText().toString().endsWith("▶ 跑前热身"));
        // A denied request starts nothing and only shows the toast.
        assertNull(play(main, PackageManager.PERMISSION_DENIED));
        assertEquals("未授权,无法下载视频", ShadowToast.getTextOfLatestToast());

        // After a grant, the non-Wi-Fi dialog must be confirmed before a ProgressDialog shows and
        // the player intent, with come4 265, is started.
        play(main, PackageManager.PERMISSION_GRANTED);
        ((AlertDialog) dialogTitled("当前处于非Wi-Fi网络环境下")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        Intent player = Screens.started();
        assertEquals(265, player.getIntExtra("come4", 0));
        ShadowDialog.reset();
        // The request count for the action file is taken before and after a second play. Equal
        // counts, no dialog and a direct ReadyMediaA start show the downloaded files are reused.
        int downloads = count("GET /media/actions/lunge.wav");
        assertEquals(ReadyMediaA.class.getName(), play(main, PackageManager.PERMISSION_GRANTED).getComponent().getClassName());
        assertEquals(downloads, count("GET /media/actions/lunge.wav"));
        assertNull(ShadowDialog.getLatestDialog());

        // Each clip reports a 200 ms duration, so the player steps through the actions on looper
        // time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        TextView action = (TextView) Screens.open(ReadyMediaA.class, player).findViewById(R.id.media_action);
        for (String next : new String[]{"1. 高抬腿", "2. 弓步压腿", "训练完成"}) {
            // Each label gets up to 40 steps of 250 ms, 10 s of virtual time, to appear before the
            // exact match is asserted.
            for (int i = 0; i < 40 && !next.contentEquals(action.getText()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            }
            assertEquals(next, action.getText());
        }
    }
}
