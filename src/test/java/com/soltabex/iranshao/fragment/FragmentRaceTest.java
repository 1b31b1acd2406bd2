package com.soltabex.iranshao.fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.MainActivityTest;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.customView.LoadMoreListView;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * The race tab (B9): races a page at a time, quick sign-up, reused rows, and a reload on
 * reconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentRaceTest {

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

    /** Scrolls the list to its end and lets it come to rest, as a user's fling does. */
    private static void scrollToEnd(LoadMoreListView list) throws Exception {
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.settle();
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Screens.settle();
    }

    @Test
    public void racesLoadPageByPageAndQuickEnterOpensTheSignUp() throws Exception {
        MainActivity activity = MainActivityTest.main(153).get();
        MainActivityTest.tapTab(activity, MainActivity.TAB_INDEX_RACE);
        LoadMoreListView list = (LoadMoreListView) activity.findViewById(R.id.race_list);
        ListAdapter races = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(10, races.getCount());
        scrollToEnd(list);
        assertEquals(12, races.getCount());
        scrollToEnd(list);
        assertEquals(12, races.getCount());
        assertEquals("没有更多的数据了", ((TextView) list.findViewById(R.id.tv_info)).getText());

        View row = races.getView(0, null, list);
        row.findViewById(R.id.btn_quick_enter).performClick();
        Intent signUp = Screens.started();
        assertEquals("http://127.0.0.1:8790/races/1/signup", ((WebViewConfig) signUp.getSerializableExtra("config")).link);

        int before = backend.seen.size();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.settle();
        assertEquals(10, races.getCount());
        assertEquals(true, backend.seen.subList(before, backend.seen.size()).contains("GET /api/v1/races.json"));
    }

    @Test
    public void aReusedRowShowsTheTagsAndButtonOfItsNewRace() {
        MainActivity activity = MainActivityTest.main(153).get();
        LoadMoreListView list = (LoadMoreListView) activity.findViewById(R.id.race_list);
        ListAdapter races = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View row = races.getView(1, null, list);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_quick_enter).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_reging_tag).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_result_tag).getVisibility());
        row = races.getView(2, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_quick_enter).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_reging_tag).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_result_tag).getVisibility());
        row = races.getView(1, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_photo_tag).getVisibility());
    }
}
