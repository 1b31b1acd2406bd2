package com.soltabex.iranshao.fragment;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.MainActivityTest;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.activity.InjuryPreventionA;
import com.soltabex.iranshao.activity.MyDynamicA;
import com.soltabex.iranshao.activity.PersonalPageA;
import com.soltabex.iranshao.activity.RegisterOrLoginActivity;
import com.soltabex.iranshao.activity.RunCalculatorA;
import com.soltabex.iranshao.activity.SettingActivity;
import com.soltabex.iranshao.activity.WebViewA;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.react.activity.FavoritesA;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer (B8): the user's profile and counts, each row opening its screen after the drawer
 * closes, and the entry screen for a logged-out user.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentMeTest {

    private BackendServer backend;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        MainActivityTest.closeAll();
        backend.stop();
    }

    /** Opens the drawer without animation, taps the row, and gives the drawer its time to close. */
    private Intent tap(int row) throws InterruptedException {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        activity.findViewById(row).performClick();
        Screens.settle();
        Thread.sleep(400);
        return Screens.started();
    }

    private String opened(int row) throws InterruptedException {
        return tap(row).getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        BackendServer.Account me = Screens.login(backend);
        activity = MainActivityTest.main(153).get();
        assertEquals("跑友" + me.slug, ((TextView) activity.findViewById(R.id.tv_me_nickname)).getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_personal_page).getVisibility());
        assertEquals("(0)", ((TextView) activity.findViewById(R.id.tv_dynamic_count)).getText());

        Intent mine = tap(R.id.rl_my_dynamic);
        assertEquals(MyDynamicA.class.getName(), mine.getComponent().getClassName());
        assertEquals(me.slug, mine.getStringExtra("slug"));
        assertEquals(PersonalPageA.class.getName(), opened(R.id.iv_me_icon));
        Intent races = tap(R.id.rl_my_race);
        assertEquals(WebViewA.class.getName(), races.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8790/pages/races", ((WebViewConfig) races.getSerializableExtra("config")).link);
        assertEquals(FavoritesA.class.getName(), opened(R.id.favorites));
        assertEquals(RunCalculatorA.class.getName(), opened(R.id.runCalculator));
        assertEquals(SettingActivity.class.getName(), opened(R.id.rl_my_setting));

        View tip = activity.findViewById(R.id.newFeatureTips);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(InjuryPreventionA.class.getName(), opened(R.id.rl_injuryPrevention));
        assertEquals(View.GONE, activity.findViewById(R.id.newFeature).getVisibility());
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(new ApiSp(RuntimeEnvironment.getApplication()).isNewFeature("new_feature"));
    }

    @Test
    public void aLoginEndedElsewhereSendsTheUserToTheEntryScreenOnce() {
        BackendServer.Account me = Screens.login(backend);
        backend.issueToken(me);
        activity = MainActivityTest.main(153).get();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterOrLoginActivity.class.getName(), Screens.started().getComponent().getClassName());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loggedOutRowsLeadToTheEntryScreen() throws Exception {
        activity = MainActivityTest.main(153).get();
        assertEquals("登录/注册", ((TextView) activity.findViewById(R.id.tv_me_nickname)).getText());
        for (int row : new int[]{R.id.tv_me_nickname, R.id.rl_run_record}) {
            Intent entry = tap(row);
            assertEquals(RegisterOrLoginActivity.class.getName(), entry.getComponent().getClassName());
            assertEquals(273, entry.getIntExtra("come4", 0));
        }
    }
}
