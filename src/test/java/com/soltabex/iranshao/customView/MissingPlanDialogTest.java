package com.soltabex.iranshao.customView;

import android.app.Dialog;
import android.widget.TextView;

import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.MainActivityTest;
import com.soltabex.iranshao.entities.MissingPlanResponse;
import com.soltabex.iranshao.mvp.presenters.UserPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * The missed-plan reminder's words: days without a run come before missed plans, and only one or
 * two missed plans are worth a word.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingPlanDialogTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        MainActivityTest.closeAll();
        backend.stop();
    }

    @Test
    public void reminderWordsFollowTheMissedDaysAndPlans() {
        MainActivity activity = MainActivityTest.main(153).get();
        UserPresenter user = activity.getUserPresenter();
        int[][] missed = {{0, 1}, {3, 2}, {7, 2}, {20, 0}, {6, 3}, {0, 0}};
        String[] titles = {"落下了一次训练", "落下了两次训练", "一周没有跑步了", "两周没有跑步了", null, null};
        for (int i = 0; i < missed.length; i++) {
            ShadowDialog.reset();
            user.setMissingPlanDialogRecord(false);
            MissingPlanResponse response = new MissingPlanResponse();
            response.missed_days = missed[i][0];
            response.missed_plans = missed[i][1];
            new MissingPlanDialog(activity).setMissingPlan(response, user);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(titles[i], dialog == null ? null : ((TextView) dialog.findViewById(
                    android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        }
    }
}
