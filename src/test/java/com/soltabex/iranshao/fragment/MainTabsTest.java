/*
 * Exercises MainActivity's home, drawer, races and feed content under Robolectric against a local
 * BackendServer. Each test starts the server, opens MainActivity through MainActivityTest.main
 * with a come4 value, and taps rows. opens and drawerRow report which screen a tap started, and
 * row scrolls a RecyclerView so that the holder at a position is bound. Assertions compare
 * launched class names, WebViewConfig links and the request log in backend.seen. tearDown closes
 * every screen with closeAll before stopping the server.
 */
package com.soltabex.iranshao.fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.activity.InjuryPreventionA;
import com.soltabex.iranshao.customView.DynimicShareDialog;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.react.activity.SearchHomeActivity;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.soltabex.iranshao.MainActivityTest.closeAll;
import static com.soltabex.iranshao.MainActivityTest.field;
import static com.soltabex.iranshao.MainActivityTest.http;
import static com.soltabex.iranshao.MainActivityTest.main;
import static org.junit.Assert.*;

/**
 * The main screen's tabs and drawer: home, drawer, races and feed, each row opening its
 * screen against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private BackendServer backend;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        closeAll();
        backend.stop();
    }

    /** Taps the view and names the screen it started ("" for none). */
    private static String opens(View view) {
        view.performClick();
        Screens.settle();
        // getNextStartedActivity takes the intent off Robolectric's queue, so successive calls
        // report successive launches.
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? "" : next.getComponent().getShortClassName();
    }

    private static View row(RecyclerView list, int position) {
        // The holder lookup below returns null for a position that is not laid out, so the list is
        // scrolled and settled first.
        list.scrollToPosition(position);
        Screens.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeRowsOpenTheirScreens() {
        activity = main(153).get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview_categories);
        // Three fixed rows (banner, recommendations, subjects at positions 0 to 2), then 8 article
        // rows.
        assertEquals(3 + 8, list.getAdapter().getItemCount());
        // The banner's first child holds its pages; the first page opens the topic screen.
        ViewGroup banner = (ViewGroup) ((ViewGroup) row(list, 0).findViewById(R.id.banner)).getChildAt(0);
        assertEquals(".activity.DetailTopicA", opens(banner.getChildAt(0)));
        assertEquals(".activity.AlltestA", opens(row(list, 1).findViewById(R.id.rl_recommond_one)));
        assertEquals(".activity.AlltestDetailA", opens(row(list, 1).findViewById(R.id.rl_recommond_two)));
        RecyclerView subjects = (RecyclerView) row(list, 2).findViewById(R.id.recyclerview_subject);
        assertEquals(".activity.SpecialListA", opens(subjects.getChildAt(0).findViewById(R.id.subject)));
        // Tapping an article row opens a web screen on the link the backend gave for article 1.
        row(list, 3).performClick();
        assertEquals("http://127.0.0.1:8790/articles/1", ((WebViewConfig) Screens.started().getSerializableExtra("config")).link);
        assertEquals(".activity.NewsTypeA", opens(row(list, 3).findViewById(R.id.tv_tag)));

        activity.findViewById(R.id.search).performClick();
        // The search button opens SearchHomeActivity, which Screens.next returns as a built
        // screen.
        SearchHomeActivity search = Screens.next(SearchHomeActivity.class);
        ((EditText) search.findViewById(R.id.plain_query)).setText("膝盖");
        search.findViewById(R.id.plain_go).performClick();
        Screens.settle();
        ListAdapter found = ((ListView) search.findViewById(R.id.plain_list)).getAdapter();
        assertEquals(1, found.getCount());
        // A result item is the title and subtitle joined by a newline.
        assertEquals("跑步膝盖疼怎么办\n髂胫束综合征的预防", found.getItem(0));

        HomeF home = (HomeF) activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeF)
                .findFirst().get();
        // This scheme route starts no screen, as the next line checks.
        home.RouterToWebOrA("iranshao://topics");
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The size is marked before the refresh, so only the requests made by the refresh are
        // compared, in order.
        int seen = backend.seen.size();
        home.onRefresh();
        Screens.settle();
        assertEquals("[GET /api/v1/home.json, GET /api/v1/articles.json]", backend.seen.subList(seen, backend.seen.size()).toString());
    }

    @Test
    public void nextDayHeaderPushesTheFloatingOneUp() {
        activity = main(153).get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview_categories);
        View header = activity.findViewById(R.id.tv_sticky_header_view);
        // rows 3-4 are today's, 5-6 the day before (5 heads it), 7 the day before that
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(7, 21);
        // Row 7 is placed 21 px below the top of the list.
        Screens.settle();
        // The one-pixel scroll fires the list's scroll listener, which positions the floating
        // header.
        list.scrollBy(0, 1);
        Screens.settle();
        assertEquals(View.VISIBLE, ((View) header.getParent()).getVisibility());
        int top = list.findViewHolderForAdapterPosition(7).itemView.getTop();
        // The next day's header row (7) pushes the floating header up so that its bottom meets
        // that row's top: translation = row top − header height, within half a pixel.
        assertEquals(top - header.getMeasuredHeight(), header.getTranslationY(), 0.5f);
    }

    /** Opens the drawer without animation, taps the row, and waits for the drawer to close. */
    private Intent drawerRow(int row) throws InterruptedException {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened with no animation, so the row can be tapped at once.
        activity.findViewById(row).performClick();
        Screens.settle();
        // A real-time wait, not looper time.
        Thread.sleep(400);
        return Screens.started();
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        // Logging in before MainActivity opens makes the drawer show this account.
        BackendServer.Account me = Screens.login(backend);
        activity = main(153).get();
        assertEquals("跑友" + me.slug, ((TextView) activity.findViewById(R.id.tv_me_nickname)).getText());
        // The new account has no posts, so the count shows (0).
        assertEquals("(0)", ((TextView) activity.findViewById(R.id.tv_dynamic_count)).getText());
        assertEquals(me.slug, drawerRow(R.id.rl_my_dynamic).getStringExtra("slug"));
        assertEquals("http://127.0.0.1:8790/pages/races", ((WebViewConfig) drawerRow(R.id.rl_my_race).getSerializableExtra("config")).link);
        // Parallel arrays: each row id must start the screen at the same index.
        int[] rows = {R.id.iv_me_icon, R.id.favorites, R.id.runCalculator, R.id.rl_my_setting};
        String[] screens = {".activity.PersonalPageA", ".react.activity.FavoritesA", ".activity.RunCalculatorA",
                ".activity.SettingActivity"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], drawerRow(rows[i]).getComponent().getShortClassName());
        }
        Intent injury = drawerRow(R.id.rl_injuryPrevention);
        assertEquals(".activity.InjuryPreventionA", injury.getComponent().getShortClassName());
        // Screens.open builds the injury screen from the intent the drawer row started.
        ListView injuries = (ListView) Screens.open(InjuryPreventionA.class, injury).findViewById(R.id.plain_list);
        assertEquals(1, injuries.getCount());
        assertEquals("跑步膝盖疼怎么办\n髂胫束综合征的预防", injuries.getItemAtPosition(0));
        // Tapping the only item opens a web screen on article 5.
        injuries.performItemClick(null, 0, 0);
        assertEquals("http://127.0.0.1:8790/articles/5", ((WebViewConfig) Screens.started().getSerializableExtra("config")).link);
        assertEquals(View.GONE, activity.findViewById(R.id.newFeatureTips).getVisibility());
        // After these taps the new-feature tip is gone and ApiSp reports the flag cleared.
        assertFalse(new ApiSp(activity).isNewFeature("new_feature"));
    }

    @Test
    public void loggedOutOrEndedLoginLeadsToTheEntryScreen() throws Exception {
        activity = main(153).get();
        // With no login the nickname row reads 登录/注册.
        assertEquals("登录/注册", ((TextView) activity.findViewById(R.id.tv_me_nickname)).getText());
        for (int row : new int[]{R.id.tv_me_nickname, R.id.rl_run_record}) {
            // Both rows start a screen carrying come4 273.
            assertEquals(273, drawerRow(row).getIntExtra("come4", 0));
        }
        closeAll();
        // A second token is issued for the account after login, and the next MainActivity then
        // shows the login-expired toast and starts RegisterOrLoginActivity.
        backend.issueToken(Screens.login(backend));
        main(153);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(".activity.RegisterOrLoginActivity", Screens.started().getComponent().getShortClassName());
        // A bare View has no click listener, so this confirms that no further screen was queued.
        assertEquals("", opens(new View(activity)));
    }

    /** Scrolls the list to its end and lets it come to rest, as a user's fling does. */
    private static void scrollToEnd(ListView list) throws Exception {
        // setSelection by itself does not report the scroll as idle.
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.settle();
        ((AbsListView.OnScrollListener) field(AbsListView.class, "mOnScrollListener").get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Screens.settle();
    }

    @Test
    public void racesLoadByPageReloadOnReconnectAndQuickEnterSignsUp() throws Exception {
        activity = main(153).get();
        ListView list = (ListView) activity.findViewById(R.id.race_list);
        ListAdapter races = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The first page holds 10 races.
        assertEquals(10, races.getCount());
        scrollToEnd(list);
        scrollToEnd(list);
        // After two scrolls to the end the list holds 12 races and the footer shows the
        // no-more-data text.
        assertEquals(12, races.getCount());
        assertEquals("没有更多的数据了", ((TextView) list.findViewById(R.id.tv_info)).getText());
        races.getView(0, null, list).findViewById(R.id.btn_quick_enter).performClick();
        // Quick enter on the first race opens the web screen on that race's signup link.
        assertEquals("http://127.0.0.1:8790/races/1/signup", ((WebViewConfig) Screens.started().getSerializableExtra("config")).link);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.settle();
        // A connectivity broadcast reloads from the first page, back to 10 races.
        assertEquals(10, races.getCount());
    }

    @Test
    public void aReusedRaceRowShowsItsNewRacesTagsAndButton() {
        activity = main(153).get();
        ListView list = (ListView) activity.findViewById(R.id.race_list);
        ListAdapter races = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View row = races.getView(1, null, list);
        // Row 1 hides the quick-enter button and the registration tag.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_quick_enter).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_reging_tag).getVisibility());
        // Row 1's view is passed back as the convertView for row 2, which must set every tag and
        // the button again.
        row = races.getView(2, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_quick_enter).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_reging_tag).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_result_tag).getVisibility());
        // Reusing the same view for row 1 again shows its photo tag.
        assertEquals(View.VISIBLE, races.getView(1, row, list).findViewById(R.id.iv_photo_tag).getVisibility());
    }

    private TextView feedTap(ListView list, int button) {
        list.getChildAt(0).findViewById(button).performClick();
        Screens.settle();
        // The row is looked up again after settling, so the returned text is what the list shows
        // now.
        return (TextView) list.getChildAt(0).findViewById(button);
    }

    @Test
    public void postsCanBeVotedFollowedSharedAndTopicsOpened() throws Exception {
        BackendServer.Account me = Screens.login(backend);
        activity = main(272).get();
        ListView list = (ListView) activity.findViewById(R.id.feed_list);
        // getCount includes one extra row, so the feed has 2 posts.
        assertEquals(2, list.getCount() - 1);
        assertEquals("#晨跑# 五公里, 天气真好", ((TextView) list.getChildAt(0).findViewById(R.id.tv_feed_content)).getText());
        assertEquals("已赞 1", feedTap(list, R.id.btn_vote_up).getText());
        // A second vote-up tap takes the vote back.
        assertEquals("赞 0", feedTap(list, R.id.btn_vote_up).getText());
        assertEquals("已踩 1", feedTap(list, R.id.btn_vote_down).getText());
        assertEquals("已关注", feedTap(list, R.id.btn_follow).getText());
        // The backend's statuses now report this account as following the author.
        assertTrue(http("/api/v1/statuses.json", me.token, null).contains("\"following\":true"));

        feedTap(list, R.id.btn_feed_share);
        // The share button shows a DynimicShareDialog; picking WeChat friends gives the shared
        // toast.
        DynimicShareDialog sheet = (DynimicShareDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.share_to_wechatfriend).performClick();
        assertEquals("已分享到微信", ShadowToast.getTextOfLatestToast());

        // The first child of the topic strip is the #半马# topic.
        TextView topic = (TextView) ((ViewGroup) activity.findViewById(R.id.topics)).getChildAt(0);
        assertEquals("#半马#", topic.getText());
        topic.performClick();
        ListAdapter posts = ((ListView) Screens.next(com.soltabex.iranshao.activity.DetailTopicA.class)
                .findViewById(R.id.plain_list)).getAdapter();
        assertEquals(1, posts.getCount());
        // The topic screen lists one post, shown as author, colon, then text.
        assertTrue(String.valueOf(posts.getItem(0)).startsWith("李跑跑: 今天完成了第一个 #半马#"));
    }

    @Test
    public void loggedOutVoteLeadsToTheEntryScreen() {
        activity = main(272).get();
        feedTap((ListView) activity.findViewById(R.id.feed_list), R.id.btn_vote_up);
        Intent entry = Screens.started();
        assertEquals(".activity.RegisterOrLoginActivity", entry.getComponent().getShortClassName());
        // The entry screen gets the same come4 value that MainActivity was opened with.
        assertEquals(272, entry.getIntExtra("come4", 0));
    }
}
