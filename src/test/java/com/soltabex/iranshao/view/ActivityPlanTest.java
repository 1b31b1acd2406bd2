/*
 * Checks the training-plan list against a local backend: with a login the list holds three plans,
 * the second leads to the plan detail, and making that plan opens the step screen with its plan
 * number in the intent. Without a login the screen reports a network error by toast.
 */
package com.soltabex.iranshao.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.activity.MakeOrCheckPlanA;
import com.soltabex.iranshao.activity.MakeTrainingPlanA;
import com.soltabex.iranshao.entities.Const;

import com.soltabex.iranshao.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.soltabex.iranshao.testing.Screens.login;
import static com.soltabex.iranshao.testing.Screens.next;
import static com.soltabex.iranshao.testing.Screens.open;
import static com.soltabex.iranshao.testing.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlanTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        // Destroys the screens opened through Screens, so none is left running when the next test
        // starts.
        Screens.closeAll();
        backend.stop();
    }

    private ActivityPlan openList() {
        return open(ActivityPlan.class, new Intent(RuntimeEnvironment.getApplication(), ActivityPlan.class));
    }

    @Test
    public void aPlanOfTheListLeadsIntoTheSteps() {
        login(backend);
        RecyclerView list = (RecyclerView) openList().findViewById(R.id.rv_recycler_view_plan);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 1 is the second plan, which the detail screen below must name.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        MakeOrCheckPlanA plan = next(MakeOrCheckPlanA.class);
        assertEquals("半程马拉松训练计划", ((TextView) plan.findViewById(R.id.tv_plan_name)).getText().toString());
        plan.findViewById(R.id.btn_make_plan).performClick();
        settle();
        Intent steps = next(MakeTrainingPlanA.class).getIntent();
        // The step screen's own intent carries the plan number; no expected duration is passed for
        // this plan.
        assertEquals("H", steps.getStringExtra(Const.INTENT_KEY_TRAIN_NO));
        assertNull(steps.getStringExtra("EXPECT_DURATION"));
    }

    @Test
    public void withoutAGoodAnswerTheListSaysTheNetworkFailed() {
        openList();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
