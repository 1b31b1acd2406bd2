/*
 * Plays the actions of a set that arrives as JSON in the "actionSet" extra. nextAction() moves to
 * the next action, shows its name and target, and builds a MediaHead whose listener calls
 * startBody(). startBody() builds a MediaBody and starts the beat runnable, which calls
 * body.prepare() once per BEAT until the body is ending or playback is paused. The body's finish
 * listener posts nextAction(), and once the index passes the last action the screen shows the done
 * text and disables the pause button.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.customView.MediaBody;
import com.soltabex.iranshao.customView.MediaHead;
import com.soltabex.iranshao.entities.Action;
import com.soltabex.iranshao.entities.ActionSetResponse;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.RConst;

/**
 * The training video player: plays a downloaded action set's actions in turn, each announced by
 * MediaHead and then counted by MediaBody, one beat a second; it can be paused.
 */
public class ReadyMediaA extends BaseA {

    private static final long BEAT = 1000;
    private final Handler handler = new Handler();
    private ActionSetResponse.ActionSetBean actionSet;
    private TextView actionName;
    private TextView progress;
    private Button pause;
    /**
     * Starts at -1 so that the first nextAction() lands on action 0.
     */
    private int index = -1;
    private MediaHead head;
    private MediaBody body;
    private boolean paused;
    /**
     * Reschedules itself each time, and stops once there is no body, the body is ending, or
     * playback is paused.
     */
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (body != null && !body.isEnding() && !paused) {
                body.prepare();
                handler.postDelayed(this, BEAT);
            }
        }
    };

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_media);
        // The extra must be present and must parse into a set whose actions list is not null,
        // since nextAction() reads its size.
        actionSet = new Gson().fromJson(getIntent().getStringExtra("actionSet"), ActionSetResponse.ActionSetBean.class);
        AppBarUtil.initAppBar(this, actionSet.name);
        actionName = (TextView) findViewById(R.id.media_action);
        progress = (TextView) findViewById(R.id.media_progress);
        pause = (Button) findViewById(R.id.media_pause);
        pause.setOnClickListener(v -> togglePause());
        nextAction();
    }

    private void nextAction() {
        index++;
        // This check also covers an empty action list: the first call goes straight to the done
        // text.
        if (index >= actionSet.actions.size()) {
            actionName.setText("训练完成");
            progress.setText("");
            pause.setEnabled(false);
            return;
        }
        Action action = actionSet.actions.get(index);
        actionName.setText((index + 1) + ". " + action.name);
        // "by_time" chooses the seconds unit and any other type the repetition unit; for example,
        // action_count 30 gives "30 秒".
        progress.setText(("by_time".equals(action.action_type) ? "%d 秒" : "%d 次").replace("%d", "" + action.action_count));
        // Clearing body makes togglePause treat the head as the part that is playing until
        // startBody() runs.
        body = null;
        // The position wraps around RConst.ACTIONS; with a length of 4, index 5 gives position 1.
        head = new MediaHead.Builder().context(this).position(index % RConst.ACTIONS.length).action(action)
                .listener(() -> startBody(action)).build();
        head.prepare();
    }

    private void startBody(Action action) {
        body = new MediaBody.Builder().context(this).action(action)
                .progressListener(count -> progress.setText(count + " / " + action.action_count))
                .listener(() -> handler.post(this::nextAction))
                .build();
        // Removing any pending beat before posting a new one keeps a single beat loop running.
        handler.removeCallbacks(beat);
        handler.post(beat);
    }

    private void togglePause() {
        paused = !paused;
        pause.setText(paused ? "继续" : "暂停");
        // The head is the part playing exactly while no body exists yet.
        MediaHead playingHead = body == null ? head : null;
        if (paused) {
            handler.removeCallbacks(beat);
            if (playingHead != null) {
                playingHead.pause();
            } else if (body != null) {
                body.pause();
            }
        } else if (playingHead != null) {
            playingHead.resume();
        } else if (body != null) {
            body.resume();
            // After a resume, the beat waits a full BEAT before calling prepare() again, so no
            // beat lands early.
            handler.postDelayed(beat, BEAT);
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending beat and posted nextAction first keeps them from running against
        // released players.
        handler.removeCallbacksAndMessages(null);
        // The head is released only while it is not ending; the body is released whenever one
        // exists.
        if (head != null && !head.isEnding()) {
            head.destory();
        }
        if (body != null) {
            body.destory();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
