package com.soltabex.iranshao.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.MainActivityTest;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.entities.TrainInfoVideo;
import com.soltabex.iranshao.testing.Screens;
import com.soltabex.iranshao.utils.URLUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Training videos (B11): the action set downloads after a confirm off Wi-Fi, at once on Wi-Fi,
 * not again once kept, and the player announces and counts each action to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadyMediaATest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void tearDown() {
        MainActivityTest.closeAll();
        backend.stop();
    }

    /** The user picked the plan day's video (id 1) and granted the storage permission. */
    private static Intent play(MainActivity main, int come4) {
        TrainInfoVideo video = new TrainInfoVideo();
        video.id = "1";
        main.requestPremissionStorage(true, video, come4);
        Screens.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void actionSetDownloadsThenPlaysEachAction() {
        Screens.login(backend);
        MainActivity main = MainActivityTest.main(153).get();
        play(main, 7);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        Intent player = Screens.started();
        assertTrue(new File(URLUtils.getPathOfMedia(main, "http://127.0.0.1:8790/media/actions/lunge.wav")).length() > 44);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(ReadyMediaA.class.getName(), play(main, 8).getComponent().getClassName());
        ShadowDialog.reset();
        int downloads = backend.seen.size();
        assertEquals(ReadyMediaA.class.getName(), play(main, 8).getComponent().getClassName());
        assertFalse(backend.seen.subList(downloads, backend.seen.size()).contains("GET /media/actions/lunge.wav"));
        assertEquals(null, ShadowDialog.getLatestDialog());

        ReadyMediaA media = Screens.open(ReadyMediaA.class, player);
        TextView action = (TextView) media.findViewById(R.id.media_action);
        assertEquals("1. 高抬腿", action.getText());
        for (int i = 0; i < 40 && !"2. 弓步压腿".contentEquals(action.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals("2. 弓步压腿", action.getText());
        for (int i = 0; i < 40 && !"训练完成".contentEquals(action.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals("训练完成", action.getText());
    }
}
