/*
 * Drives the training-plan wizard end to end against a local backend that each test starts and
 * logs into before it runs. The screens are body data, heart rates, recent runs, goal and final
 * step. The helpers open a screen, tap a view and let the looper settle, and they turn wheel
 * pickers by dragging them with touch events. Each test checks what a screen shows, what the
 * intent handed to the next screen carries, and what the backend profile holds afterwards. Every
 * test closes its screens and stops the backend in tearDown.
 */
package com.soltabex.iranshao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.soltabex.iranshao.MyApplication;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.customviews.PickerViewAllen;
import com.soltabex.iranshao.entities.Const;
import com.soltabex.iranshao.entities.ProfileInfoResponse;
import com.soltabex.iranshao.view.ActivityPlan;

import com.soltabex.iranshao.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.soltabex.iranshao.testing.Screens.login;
import static com.soltabex.iranshao.testing.Screens.next;
import static com.soltabex.iranshao.testing.Screens.open;
import static com.soltabex.iranshao.testing.Screens.settle;
import static com.soltabex.iranshao.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MakeTrainingPlanTest {

    /**
     * Started fresh for each test, so profile data saved by one test never reaches another.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // Logging in first matters because the wizard saves to the profile, and profile() reads
        // the result back through the repository.
        login(backend);
    }

    @After
    public void tearDown() {
        // Screens are closed before the backend stops, so no open screen is left calling a server
        // that is gone.
        Screens.closeAll();
        backend.stop();
    }

    private static Intent intent(Class<?> screen) {
        // Each wizard screen reads a training number and a "come4" origin. The string "H" lets
        // later asserts check that the same number is passed on from screen to screen.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(Const.INTENT_KEY_TRAIN_NO, "H")
                .putExtra("come4", "0");
    }

    private static void tap(android.app.Activity screen, int id) {
        // Clicks only queue work on the main looper, so settle() runs it before the caller asserts
        // anything.
        screen.findViewById(id).performClick();
        settle();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Drags the open dialog's wheel by whole items (up moves on) and submits the dialog. */
    private static void pick(int... wheelsAndItems) {
        // The wheels are found in the most recently shown dialog, so a picker must have been
        // opened with tap() just before this is called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The arguments come in pairs of wheel id and item count. An empty call submits the dialog
        // with every wheel left where it started.
        for (int i = 0; i < wheelsAndItems.length; i += 2) {
            PickerViewAllen wheel = (PickerViewAllen) dialog.findViewById(wheelsAndItems[i]);
            // For example, 5 items with a 40-pixel item height gives y = 500 - 200 = 300, a drag
            // 200 pixels upward. A negative count such as -2 gives a y below 500, so the wheel
            // moves back instead.
            float y = 500 - wheelsAndItems[i + 1] * wheel.getItemHeight();
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
        }
        // Submitting applies the wheel values to the screen. Without this click the dragged values
        // are discarded.
        dialog.findViewById(R.id.tv_pick_submit).performClick();
        settle();
    }

    private static String alert() {
        // Reads the message view of the latest dialog, so it only works while an alert from the
        // screen is the newest dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static ProfileInfoResponse profile() {
        // Blocks on the first value of the repository's profile stream, so the asserts see what
        // the backend has stored.
        return ((MyApplication) RuntimeEnvironment.getApplication()).getAppComponent().repository()
                .getProfileInfo().toBlocking().first();
    }

    @Test
    public void bodyDataIsPickedSavedAndShownAgain() {
        MakeTrainingPlanA body = open(MakeTrainingPlanA.class, intent(MakeTrainingPlanA.class));
        // The next button stays disabled until age, height and weight are all filled in. It is
        // still disabled after age and height alone.
        assertFalse(body.findViewById(R.id.btn_next_step).isEnabled());
        tap(body, R.id.ll_age);
        pick(R.id.pv_pick, 5);
        tap(body, R.id.ll_height);
        pick(R.id.pv_pick, 0);
        assertFalse(body.findViewById(R.id.btn_next_step).isEnabled());
        tap(body, R.id.ll_weight);
        // Weight uses two wheels, one for the whole part and one for the decimal part, so the
        // result can be a value such as 68.5.
        pick(R.id.pv_pick_in, -2, R.id.pv_pick_fl, 5);
        tap(body, R.id.rb_female);
        tap(body, R.id.btn_next_step);

        Intent heart = next(MakeTrainPlanHeartA.class).getIntent();
        assertEquals("H", heart.getStringExtra(Const.INTENT_KEY_TRAIN_NO));
        // Opening a fresh body screen and finding the picked values proves they were saved, not
        // only shown on the first screen.
        MakeTrainingPlanA again = open(MakeTrainingPlanA.class, intent(MakeTrainingPlanA.class));
        assertEquals("30岁", text(again, R.id.tv_age));
        assertEquals("170cm", text(again, R.id.tv_height));
        assertEquals("68.5kg", text(again, R.id.tv_weight));
        assertTrue(again.rbFemale.isChecked());
        assertTrue(again.findViewById(R.id.btn_next_step).isEnabled());
    }

    @Test
    public void heartRatesAndRecentRunsLeadToTheGoalWithPredictions() {
        MakeTrainPlanHeartA heart = open(MakeTrainPlanHeartA.class, intent(MakeTrainPlanHeartA.class));
        tap(heart, R.id.ll_max_heart_rate);
        pick(R.id.pv_pick, 0);
        tap(heart, R.id.ll_calm_heart_rate);
        // A drag of -10 moves the resting-rate wheel back by ten items. Enabling the next button
        // only needs both rates to be set.
        pick(R.id.pv_pick, -10);
        assertTrue(heart.findViewById(R.id.btn_next_step).isEnabled());
        // Clearing the resting rate must disable the button again. Picking afterwards reopens the
        // wheel, and with no drag it yields the 75 the profile assert expects.
        tap(heart, R.id.iv_clear_resting_heart);
        assertFalse(heart.findViewById(R.id.btn_next_step).isEnabled());
        tap(heart, R.id.ll_calm_heart_rate);
        pick(R.id.pv_pick, 0);
        tap(heart, R.id.btn_next_step);

        RecentRunStatusA recent = next(RecentRunStatusA.class);
        assertEquals("190", profile().getMax_heart_rate());
        assertEquals("75", profile().getResting_heart_rate());
        ((TextView) recent.findViewById(R.id.et_recent_distance)).setText("10");
        ((TextView) recent.findViewById(R.id.et_recent_duration)).setText("50");
        // Recent distance and duration are not enough. The last month's distance is also needed
        // before the next button enables.
        assertFalse(recent.findViewById(R.id.btn_next_step).isEnabled());
        ((TextView) recent.findViewById(R.id.et_last_month_distance)).setText("120");
        tap(recent, R.id.btn_next_step);

        MakeTrainingplanTargetA target = next(MakeTrainingplanTargetA.class);
        assertEquals("半程马拉松", text(target, R.id.tv_target_distance));
        assertEquals("1小时50分钟19秒", text(target, R.id.tv_half_marathon));
        // The 10 km prediction equals the entered 10 km in 50 minutes, so the run itself is taken
        // as the 10 km time.
        assertEquals("0小时50分钟0秒", text(target, R.id.tv_ten));
        assertEquals("120.0", target.getIntent().getStringExtra("last_month_distance"));
    }

    @Test
    public void theGoalMakesThePlanWhichTheListThenShowsAsFollowed() {
        // Extras stand in for what the recent-run screen would pass: 10 km, 3000 seconds (50
        // minutes) and 120 km in the last month.
        MakeTrainingplanTargetA target = open(MakeTrainingplanTargetA.class, intent(MakeTrainingplanTargetA.class)
                .putExtra("recent_run_distance", "10.0").putExtra("recent_run_duration", "3000")
                .putExtra("last_month_distance", "120.0"));
        tap(target, R.id.ll_target_duration);
        pick();
        // Submitting the time picker untouched gives zero hours, minutes and seconds, which the
        // screen rejects with an alert.
        assertEquals("时间不能为0小时0分钟0秒，请重新选择!", alert());
        tap(target, R.id.ll_target_duration);
        pick(R.id.pv_pick_hour, 1, R.id.pv_pick_minute, 45);
        assertEquals("1小时45分钟0秒", text(target, R.id.tv_target_duration));
        tap(target, R.id.btn_next_step);

        MakeTrainingFinalStepA last = next(MakeTrainingFinalStepA.class);
        // The goal reaches the final step in seconds: 1 × 3600 + 45 × 60 = 6300.
        assertEquals("6300", last.getIntent().getStringExtra("EXPECT_DURATION"));
        tap(last, R.id.btn_make_plan);
        assertEquals("训练计划已生成", ShadowToast.getTextOfLatestToast());
        Intent main = started();
        assertEquals("com.soltabex.iranshao.MainActivity", main.getComponent().getClassName());
        // After the plan is made, the main screen is started with an origin code of 260.
        assertEquals(260, main.getIntExtra("come4", 0));

        ActivityPlan list = open(ActivityPlan.class, new Intent(RuntimeEnvironment.getApplication(), ActivityPlan.class));
        ((RecyclerView) list.findViewById(R.id.rv_recycler_view_plan)).findViewHolderForAdapterPosition(1).itemView
                .performClick();
        MakeOrCheckPlanA plan = next(MakeOrCheckPlanA.class);
        assertEquals("你正在执行此计划，目标 1小时45分钟0秒", text(plan, R.id.tv_plan_current));
    }

    @Test
    public void theGoalNeedsADistanceFirstAndTheMarathonsHoursStartAtTwo() {
        // The intent has no extras at all, so no distance is known when the screen first opens.
        MakeTrainingplanTargetA target = open(MakeTrainingplanTargetA.class,
                new Intent(RuntimeEnvironment.getApplication(), MakeTrainingplanTargetA.class));
        tap(target, R.id.ll_target_duration);
        assertEquals("请先填写你的目标距离，才能给出合理的目标成绩!", alert());
        tap(target, R.id.ll_target_distance);
        // Moving the distance wheel two items picks the full marathon.
        pick(R.id.pv_pick, 2);
        assertEquals("全程马拉松", text(target, R.id.tv_target_distance));
        tap(target, R.id.ll_target_duration);
        pick(R.id.pv_pick_hour, 1);
        // One item up on the hour wheel gives 3 hours, so for a marathon that wheel starts at 2.
        assertEquals("3小时0分钟0秒", text(target, R.id.tv_target_duration));
        tap(target, R.id.btn_next_step);
        // started() is used here, not next(), because only the outgoing intent is checked. The
        // training number becomes "M" and 3 × 3600 = 10800 seconds.
        Intent last = started();
        assertEquals("M", last.getStringExtra(Const.INTENT_KEY_TRAIN_NO));
        assertEquals("10800", last.getStringExtra("EXPECT_DURATION"));
    }

    @Test
    public void skippingTheHeartRatesSavesNothingAndTheHelpOpens() {
        MakeTrainPlanHeartA heart = open(MakeTrainPlanHeartA.class, intent(MakeTrainPlanHeartA.class)
                .putExtra("maxheartrate", "185"));
        assertEquals("185", text(heart, R.id.tv_max_heart_rate));
        // The help menu item opens the heart-rate introduction. next() confirms that screen was
        // started.
        heart.onOptionsItemSelected(new RoboMenuItem(R.id.heart_detail));
        next(IntroduceHeartRateA.class);
        tap(heart, R.id.tv_skip_this_step);
        assertEquals("H", next(RecentRunStatusA.class).getIntent().getStringExtra(Const.INTENT_KEY_TRAIN_NO));
        // Skipping the step still passes the training number on, but it writes no heart rate to
        // the profile.
        assertEquals(null, profile().getMax_heart_rate());
    }
}
