package com.soltabex.iranshao.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.MainActivityTest;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.activity.AlltestA;
import com.soltabex.iranshao.activity.AlltestDetailA;
import com.soltabex.iranshao.activity.DetailTopicA;
import com.soltabex.iranshao.activity.NewsTypeA;
import com.soltabex.iranshao.activity.SpecialListA;
import com.soltabex.iranshao.activity.WebViewA;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.react.activity.SearchHomeActivity;
import com.soltabex.iranshao.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * The home tab (B7): its rows from the backend, each opening its screen, search, pull to refresh,
 * and the floating day header pushed up by the next day's.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFTest {

    private BackendServer backend;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        MainActivityTest.closeAll();
        backend.stop();
    }

    private View row(int position) {
        list.scrollToPosition(position);
        Screens.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String tapped(View view) {
        view.performClick();
        return Screens.started().getComponent().getClassName();
    }

    @Test
    public void homeRowsOpenTheirScreens() {
        MainActivity activity = MainActivityTest.main(153).get();
        list = (RecyclerView) activity.findViewById(R.id.recyclerview_categories);
        assertEquals(3 + 8, list.getAdapter().getItemCount());

        View banner = ((ViewGroup) row(0).findViewById(R.id.banner)).getChildAt(0);
        ((ViewGroup) banner).getChildAt(0).performClick();
        assertEquals("1", Screens.next(DetailTopicA.class).getIntent().getStringExtra("id"));
        assertEquals(AlltestA.class.getName(), tapped(row(1).findViewById(R.id.rl_recommond_one)));
        row(1).findViewById(R.id.rl_recommond_two).performClick();
        assertEquals("2", Screens.next(AlltestDetailA.class).getIntent().getStringExtra("id"));
        RecyclerView subjects = (RecyclerView) row(2).findViewById(R.id.recyclerview_subject);
        subjects.getChildAt(0).findViewById(R.id.subject).performClick();
        assertEquals("新手入门", Screens.next(SpecialListA.class).getIntent().getStringExtra("name"));
        View article = row(3);
        article.performClick();
        Intent web = Screens.started();
        assertEquals(WebViewA.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8790/articles/1", ((WebViewConfig) web.getSerializableExtra("config")).link);
        assertEquals(NewsTypeA.class.getName(), tapped(article.findViewById(R.id.tv_tag)));

        activity.findViewById(R.id.search).performClick();
        SearchHomeActivity search = Screens.next(SearchHomeActivity.class);
        ((EditText) search.findViewById(R.id.plain_query)).setText("膝盖");
        search.findViewById(R.id.plain_go).performClick();
        Screens.settle();
        ListView found = (ListView) search.findViewById(R.id.plain_list);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("跑步膝盖疼怎么办\n髂胫束综合征的预防", found.getAdapter().getItem(0));

        int homes = backend.seen.size();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeF) {
                ((HomeF) f).onRefresh();
            }
        }
        Screens.settle();
        assertEquals("GET /api/v1/articles.json", backend.seen.get(backend.seen.size() - 1));
        assertEquals(homes + 2, backend.seen.size());
    }

    @Test
    public void nextDayHeaderPushesTheFloatingOneUp() {
        MainActivity activity = MainActivityTest.main(153).get();
        list = (RecyclerView) activity.findViewById(R.id.recyclerview_categories);
        View header = activity.findViewById(R.id.tv_sticky_header_view);
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        // rows 3-4 are today's, 5-6 the day before (5 heads it), 7 the day before that
        manager.scrollToPositionWithOffset(7, 21);
        Screens.settle();
        list.scrollBy(0, 1);
        Screens.settle();
        assertEquals(View.VISIBLE, ((View) header.getParent()).getVisibility());
        int top = list.findViewHolderForAdapterPosition(7).itemView.getTop();
        assertEquals(top - header.getMeasuredHeight(), header.getTranslationY(), 0.5f);
    }
}
