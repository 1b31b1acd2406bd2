/*
 * Tests what happens when the run screen opens after an earlier run was killed, using a local
 * backend. killedRun writes the run's day, start, seconds, distance and update time into the
 * "running" preferences. The run screen is then built directly with Robolectric, and its crash
 * notice lets the user continue, save or drop the run. The tests also cover timers, meaning a
 * double start tap and ending during the resume countdown, and compare the records the backend
 * stores. Every controller built is tracked so tearDown can destroy it before the backend stops.
 */
package com.soltabex.iranshao.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.TrainRoutes;

import static com.soltabex.iranshao.testing.Screens.login;
import static com.soltabex.iranshao.testing.Screens.next;
import static com.soltabex.iranshao.testing.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A run the system killed is offered again when the run screen opens next. */
@RunWith(RobolectricTestRunner.class)
public class RunCrashTest {

    /**
     * Unlike the other tests, setUp does not log in, so each test decides whether an account
     * exists.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    /**
     * Run screens come from Robolectric.buildActivity and not from Screens.open, so their
     * controllers are kept here to be paused, stopped and destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // Destroying the run screens first stops their timers before the backend goes away.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        Screens.closeAll();
        backend.stop();
    }

    private static void killedRun(long minutesAgo) {
        // commit() writes synchronously, so the saved run is in place before the run screen reads
        // it. "updated" is set minutesAgo in the past, for example 5 minutes, which is 300000 ms.
        RuntimeEnvironment.getApplication().getSharedPreferences("running", Context.MODE_PRIVATE).edit()
                .putString("day", "2026-05-04").putString("start", "07:10").putLong("seconds", 1500)
                .putString("distance", "4.2").putLong("updated", System.currentTimeMillis() - minutesAgo * 60_000).commit();
    }

    private RunningA reopenRunScreen() {
        ActivityController<RunningA> run = Robolectric.buildActivity(RunningA.class).setup();
        opened.add(run);
        // The crash notice is started during setup, so the looper is settled before the caller
        // looks for it with next().
        settle();
        return run.get();
    }

    @Test
    public void aRecentKilledRunIsSavedOrContinuedAndTheHelpShowsABrandsSteps() {
        BackendServer.Account me = login(backend);
        killedRun(5);
        RunningA run = reopenRunScreen();
        // The saved 4.2 km is already shown on the run screen behind the notice.
        assertEquals("4.2", ((TextView) run.findViewById(R.id.runDistance)).getText().toString());
        RunCrashA notice = next(RunCrashA.class);
        // A run killed 5 minutes ago shows the layout with several choices, not the single notice
        // used for older runs.
        assertTrue(notice.findViewById(R.id.multiLayout).isShown());
        assertFalse(notice.findViewById(R.id.singleLayout).isShown());

        notice.findViewById(R.id.toCrashDesc).performClick();
        settle();
        RunCrashDescA help = next(RunCrashDescA.class);
        assertEquals("后台权限设置（防止应用被杀死）", help.getSupportActionBar().getTitle().toString());
        help.findViewById(R.id.xiaomi).performClick();
        settle();
        // Choosing a phone brand in the help fills the steps text with that brand's instructions.
        assertTrue(((TextView) help.findViewById(R.id.crashSteps)).getText().toString().startsWith("小米"));

        notice.findViewById(R.id.runContinue).performClick();
        settle();
        assertTrue(notice.isFinishing());
        // Continuing closes the notice and starts a countdown on the run screen.
        assertEquals("3", ((TextView) run.findViewById(R.id.countName)).getText().toString());
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(run.findViewById(R.id.stateRunning).isShown());
        // The saved 1500 seconds is 25:00. Reading 00:25:01 after the countdown shows the clock
        // resumed from the saved time, not from zero.
        assertEquals("00:25:01", ((TextView) run.findViewById(R.id.time)).getText().toString());

        run.findViewById(R.id.runPause).performClick();
        run.findViewById(R.id.runEnd).performClick();
        settle();
        assertEquals(1, TrainRoutes.recordsOf(backend, me).size());
        // Ending the resumed run stores one record on the backend with the saved distance.
        assertEquals(4.2, (Double) TrainRoutes.recordsOf(backend, me).get(0).get("distance"), 0.001);
        assertTrue(run.isFinishing());
    }

    @Test
    public void aRunKilledLongAgoIsOnlyNoticedThenDroppedOrSavedWhenChosen() {
        BackendServer.Account me = login(backend);
        killedRun(45);
        RunningA run = reopenRunScreen();
        RunCrashA notice = next(RunCrashA.class);
        // At 45 minutes old, only the single-choice notice is shown.
        assertTrue(notice.findViewById(R.id.singleLayout).isShown());
        notice.findViewById(R.id.runKnow).performClick();
        settle();
        // Acknowledging the notice drops the run: the screen goes back to ready with 0.00 km and
        // nothing is stored.
        assertTrue(run.findViewById(R.id.stateReady).isShown());
        assertEquals("0.00", ((TextView) run.findViewById(R.id.runDistance)).getText().toString());
        assertTrue(TrainRoutes.recordsOf(backend, me).isEmpty());

        killedRun(5);
        reopenRunScreen();
        RunCrashA again = next(RunCrashA.class);
        again.findViewById(R.id.runOver).performClick();
        settle();
        // Saving from the notice keeps the killed run's original start time on the stored record.
        assertEquals("07:10", TrainRoutes.recordsOf(backend, me).get(0).get("start_time"));
    }

    private RunningA runScreenAllowedToTrack() {
        // Location permission is granted first, since these tests press start and track a run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        return reopenRunScreen();
    }

    @Test
    public void aSecondTapOnStartDuringTheCountdownKeepsOneClock() {
        RunningA run = runScreenAllowedToTrack();
        run.findViewById(R.id.runStart).performClick();
        run.findViewById(R.id.runStart).performClick();
        ShadowLooper.idleMainLooper(66, TimeUnit.SECONDS);
        // After 66 seconds the clock reads one minute, so the countdown took the rest. A second
        // clock started by the double tap would have pushed the time past that.
        assertEquals("00:01:00", ((TextView) run.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void aRunEndedDuringTheResumeCountdownStaysEnded() {
        BackendServer.Account me = login(backend);
        RunningA run = runScreenAllowedToTrack();
        run.findViewById(R.id.runStart).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        run.findViewById(R.id.runPause).performClick();
        run.findViewById(R.id.runResume).performClick();
        // End is pressed while the resume countdown is still running. The 10 seconds idled
        // afterwards give that countdown time to fire if it was not stopped.
        run.findViewById(R.id.runEnd).performClick();
        settle();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, TrainRoutes.recordsOf(backend, me).size());
        reopenRunScreen();
        // Reopening starts no crash notice, so the ended run left nothing saved behind for
        // recovery.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backFromTheNoticeLeavesTheRunScreenAndTheRunIsOfferedAgain() {
        killedRun(5);
        RunningA run = reopenRunScreen();
        // Going back from the notice neither saves nor drops the run.
        next(RunCrashA.class).onBackPressed();
        run.onBackPressed();
        assertTrue(run.isFinishing());
        reopenRunScreen();
        // next() fails unless the notice is offered again, which shows the killed run survived
        // leaving the screen.
        next(RunCrashA.class);
    }
}
