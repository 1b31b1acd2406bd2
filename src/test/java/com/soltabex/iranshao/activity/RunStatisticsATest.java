/*
 * Tests the run statistics screen against a local backend. One test makes records through the
 * repository, then reads the total and day tabs' figures from the fragments in the pager and
 * shares the page's picture through two share targets. The share calls are checked through the log
 * lines they write. The other test opens the screen with no account and no records and expects the
 * network-failure toast and no pager adapter.
 */
package com.soltabex.iranshao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.soltabex.iranshao.MyApplication;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.fragment.RunStatisticsDayF;
import com.soltabex.iranshao.fragment.RunStatisticsTotalF;
import com.soltabex.iranshao.repository.Repository;

import com.soltabex.iranshao.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import backend.BackendServer;

import static com.soltabex.iranshao.testing.Screens.login;
import static com.soltabex.iranshao.testing.Screens.open;
import static com.soltabex.iranshao.testing.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RunStatisticsATest {

    /**
     * Started fresh per test, so records created in one test are not seen by another.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        backend.stop();
    }

    private static RunStatisticsA openStatistics() {
        return open(RunStatisticsA.class, new Intent(RuntimeEnvironment.getApplication(), RunStatisticsA.class));
    }

    private static String figure(RunStatisticsA screen, Class<? extends Fragment> tab, int id) {
        // Looks through all attached fragments for the first one of the given tab class, since the
        // pager may hold several tabs at once.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return ((TextView) f.getView().findViewById(id)).getText().toString();
            }
        }
        // Thrown when that tab's fragment has not been attached, so the test fails with the tab's
        // name.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void theTabsShowTheirPeriodsFiguresFromTheRecordsAndThePictureIsShared() {
        login(backend);
        Repository repository = ((MyApplication) RuntimeEnvironment.getApplication()).getAppComponent().repository();
        LocalDate today = LocalDate.now();
        // Each record is a date, start time, seconds, distance in km and a source. Blocking on
        // first() makes sure it exists before the screen loads.
        repository.createRecord(today.toString(), "07:00", 1800, 5, "manual").toBlocking().first();
        // A record 400 days old is only counted by the total tab, which lets the test tell the
        // totals from the day figures.
        repository.createRecord(today.minusDays(400).toString(), "07:00", 3900, 10, "run").toBlocking().first();

        RunStatisticsA screen = openStatistics();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.statistics_viewpager);
        assertEquals("总", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // The total period starts at the earliest record's date.
        assertEquals("自 " + today.minusDays(400) + " 起", figure(screen, RunStatisticsTotalF.class, R.id.tv_statistics_period));
        assertEquals("15.00 公里", figure(screen, RunStatisticsTotalF.class, R.id.tv_statistics_distance));
        assertEquals("2 次", figure(screen, RunStatisticsTotalF.class, R.id.tv_statistics_count));
        // 1800 + 3900 = 5700 seconds, which is 1:35:00 over the two runs.
        assertEquals("1:35:00", figure(screen, RunStatisticsTotalF.class, R.id.tv_statistics_duration));
        // Pace is 5700 s / 15 km = 380 s per km, which displays as 6'20".
        assertEquals("6'20\"", figure(screen, RunStatisticsTotalF.class, R.id.tv_statistics_pace));
        assertEquals("5.00 公里", figure(screen, RunStatisticsDayF.class, R.id.tv_statistics_distance));
        // The day tab counts only today's run: 1800 s / 5 km = 360 s per km = 6'00".
        assertEquals("6'00\"", figure(screen, RunStatisticsDayF.class, R.id.tv_statistics_pace));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.share_to_weibo).performClick();
        settle();
        assertEquals("已分享到微博", ShadowToast.getTextOfLatestToast());
        // The share is verified through its log line, which must report a non-zero image size, so
        // the picture was really rendered.
        assertTrue(lastLog("WbShareHandler").matches("shared to Weibo: 这是我的跑步记录。你的呢？, an image of [1-9]\\d* bytes"));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        settle();
        // The share menu is opened again because the first share closes its sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_wechatmoments).performClick();
        assertTrue(lastLog("WXAPI").matches(".*, an image of [1-9]\\d* bytes"));
    }

    private static String lastLog(String tag) {
        // Returns the message of the newest entry for the tag. With no entries, get(-1) throws and
        // the test errors out.
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void withoutTheFirstExerciseDayTheScreenSaysTheNetworkFailed() {
        RunStatisticsA screen = openStatistics();
        // Without a logged-in account the first exercise day can't be loaded, so the screen shows
        // the network toast.
        assertEquals("网络异常，请检查您的网络!", ShadowToast.getTextOfLatestToast());
        // No adapter is set, so no tabs are built after the failure.
        assertEquals(null, ((ViewPager) screen.findViewById(R.id.statistics_viewpager)).getAdapter());
    }
}
