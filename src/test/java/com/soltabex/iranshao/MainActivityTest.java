package com.soltabex.iranshao;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltabex.iranshao.activity.NotificationCenterA;
import com.soltabex.iranshao.activity.RegisterOrLoginActivity;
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
import org.robolectric.shadows.ShadowToast;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's frame (B1-B5): the tab its come4 picks, the tabs, back, the version check and
 * the unread badge.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        closeAll();
        backend.stop();
    }

    private static final List<ActivityController<MainActivity>> OPEN = new ArrayList<>();

    /** The main screen as the app starts it with this come4. */
    public static ActivityController<MainActivity> main(int come4) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("come4", come4)).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
            OPEN.add(controller);
        }
        Screens.settle();
        return controller;
    }

    /** Stops and destroys the main screens a test opened, so none stays subscribed to events. */
    public static void closeAll() {
        for (ActivityController<MainActivity> controller : OPEN) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPEN.clear();
    }

    public static void tapTab(MainActivity activity, int index) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        Screens.settle();
    }

    private static int tab(MainActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    @Test
    public void come4PicksTheTab() {
        assertEquals(MainActivity.TAB_INDEX_FEED, tab(main(272).get()));
        MainActivity masked = main(304).get();
        assertEquals(MainActivity.TAB_INDEX_TRAIN, tab(masked));
        View mask = masked.findViewById(R.id.home_mask);
        assertEquals(View.VISIBLE, mask.getVisibility());
        mask.performClick();
        assertEquals(View.GONE, mask.getVisibility());
        MainActivity drawer = main(273).get();
        assertTrue(((DrawerLayout) drawer.findViewById(R.id.drawer_layout)).isDrawerVisible(drawer.findViewById(R.id.nav_view)));

        MainActivity logout = main(259).get();
        assertTrue(logout.isFinishing());
        assertEquals(RegisterOrLoginActivity.class.getName(), Screens.started().getComponent().getClassName());

        // 261 brings back the tab the screen had when it stopped, for a logged-in user only
        MainActivity loggedOut = main(261).get();
        assertTrue(loggedOut.isFinishing());
        Screens.login(backend);
        MainActivity first = main(153).get();
        tapTab(first, MainActivity.TAB_INDEX_RACE);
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
        assertEquals(View.GONE, fab.getVisibility());
        tapTab(activity, MainActivity.TAB_INDEX_TRAIN);
        assertEquals(View.VISIBLE, fab.getVisibility());
        tapTab(activity, MainActivity.TAB_INDEX_RACE);
        assertEquals(View.GONE, fab.getVisibility());
        int races = count("GET /api/v1/races.json");
        tapTab(activity, MainActivity.TAB_INDEX_RACE);
        assertEquals(races + 1, count("GET /api/v1/races.json"));
        tapTab(activity, MainActivity.TAB_INDEX_HOME);
        int homes = count("GET /api/v1/home.json");
        tapTab(activity, MainActivity.TAB_INDEX_HOME);
        Thread.sleep(2300);
        Screens.settle();
        assertEquals(homes + 1, count("GET /api/v1/home.json"));
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = main(153).get();
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionOffersTheDownloadOnFirstSetupOnly() {
        AccountRoutes.release.put("version_code", 2);
        AccountRoutes.release.put("download_url", "http://127.0.0.1:8790/app.apk");
        main(153);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("有新版本!", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent download = Screens.started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:8790/app.apk", download.getDataString());
        ShadowDialog.reset();
        main(153);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Asks the backend as the user with that token, as another device would: a GET, or a POST of the form. */
    public static String http(String path, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.PORT + path
                + (path.contains("?") ? "&" : "?") + "access_token=" + token).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static Dialog dialogTitled(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            if (dialog.isShowing() && view != null && title.equals(((TextView) view).getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void unreadCountShowsOnTheBadgesUntilSeen() throws Exception {
        BackendServer.Account me = Screens.login(backend);
        BackendServer.Account other = backend.register("13900000001", "password1");
        http("/api/v1/users/follow.json", backend.issueToken(other), "slug=" + me.slug);
        ActivityController<MainActivity> controller = main(153);
        MainActivity activity = controller.get();
        TextView bottom = (TextView) activity.findViewById(R.id.notifyBottomCount);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals("1", bottom.getText());
        TextView home = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            home = fragment instanceof HomeF ? (TextView) fragment.getView().findViewById(R.id.notifyTopCount) : home;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("1", home.getText());

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        activity.findViewById(R.id.notifyTop).performClick();
        Thread.sleep(400);
        NotificationCenterA center = Screens.next(NotificationCenterA.class);
        assertTrue(String.valueOf(((ListView) center.findViewById(R.id.plain_list)).getAdapter().getItem(0))
                .startsWith("跑友" + other.slug + " 关注了你\n"));
        controller.pause().resume();
        Screens.settle();
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void trainTabRemindsOfMissedPlansOnceAndOffersTheFinishedPlan() throws Exception {
        BackendServer.Account me = Screens.login(backend);
        String plan = http("/api/v1/user_train_plans", me.token, "train_no=T&expect_duration=3600")
                .replaceAll(".*\"user_train_plan_id\":(\\d+).*", "$1");
        PlanClock.startedDaysAgo(me, 60);
        MainActivity activity = main(153).get();
        tapTab(activity, MainActivity.TAB_INDEX_TRAIN);
        assertTrue(dialogTitled("两周没有跑步了") != null);
        TrainFinishDialogFragment finish = (TrainFinishDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("trainfinish");
        ((AlertDialog) finish.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        String feed = http("/api/v1/statuses.json", me.token, null);
        assertTrue(feed, feed.contains("完成了训练计划《10公里训练计划》: 0/24 次训练"));
        assertTrue(http("/api/v1/train_plans/summary.json?id=" + plan, me.token, null).contains("\"finished\":true"));

        ShadowDialog.reset();
        tapTab(activity, MainActivity.TAB_INDEX_HOME);
        tapTab(activity, MainActivity.TAB_INDEX_TRAIN);
        assertNull(dialogTitled("两周没有跑步了"));
        assertNull(dialogTitled("恭喜完成训练计划!"));
    }

    private int count(String request) {
        int n = 0;
        synchronized (backend.seen) {
            for (String seen : backend.seen) {
                n += seen.equals(request) ? 1 : 0;
            }
        }
        return n;
    }
}
