package com.soltabex.iranshao.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.MainActivityTest;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.activity.DetailTopicA;
import com.soltabex.iranshao.activity.RegisterOrLoginActivity;
import com.soltabex.iranshao.customView.DynimicShareDialog;
import com.soltabex.iranshao.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The feed tab (B10): posts and topics from the backend, votes (the same vote again takes it
 * back), follow and share; logged out, voting leads to the entry screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentCommunicationTest {

    private BackendServer backend;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        MainActivityTest.closeAll();
        backend.stop();
    }

    private MainActivity feed() {
        MainActivity activity = MainActivityTest.main(272).get();
        list = (ListView) activity.findViewById(R.id.feed_list);
        return activity;
    }

    private TextView tap(int button) {
        list.getChildAt(0).findViewById(button).performClick();
        Screens.settle();
        return (TextView) list.getChildAt(0).findViewById(button);
    }

    @Test
    public void postsCanBeVotedFollowedSharedAndTopicsOpened() throws Exception {
        BackendServer.Account me = Screens.login(backend);
        MainActivity activity = feed();
        assertEquals(2, list.getCount() - 1);
        assertEquals("#晨跑# 五公里, 天气真好", ((TextView) list.getChildAt(0).findViewById(R.id.tv_feed_content)).getText());

        assertEquals("已赞 1", tap(R.id.btn_vote_up).getText());
        assertEquals("赞 0", tap(R.id.btn_vote_up).getText());
        assertEquals("已踩 1", tap(R.id.btn_vote_down).getText());
        assertEquals("已关注", tap(R.id.btn_follow).getText());
        assertTrue(MainActivityTest.http("/api/v1/statuses.json", me.token, null).contains("\"following\":true"));

        tap(R.id.btn_feed_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof DynimicShareDialog);
        sheet.findViewById(R.id.share_to_wechatfriend).performClick();
        assertEquals("已分享到微信", ShadowToast.getTextOfLatestToast());

        ViewGroup topics = (ViewGroup) activity.findViewById(R.id.topics);
        assertEquals("#半马#", ((TextView) topics.getChildAt(0)).getText());
        topics.getChildAt(0).performClick();
        DetailTopicA topic = Screens.next(DetailTopicA.class);
        ListView posts = (ListView) topic.findViewById(R.id.plain_list);
        assertEquals(1, posts.getAdapter().getCount());
        assertTrue(String.valueOf(posts.getAdapter().getItem(0)).startsWith("李跑跑: 今天完成了第一个 #半马#"));
    }

    @Test
    public void loggedOutVoteLeadsToTheEntryScreen() {
        feed();
        tap(R.id.btn_vote_up);
        Intent entry = Screens.started();
        assertEquals(RegisterOrLoginActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals(272, entry.getIntExtra("come4", 0));
    }
}
