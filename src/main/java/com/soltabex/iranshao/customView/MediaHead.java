/*
 * Plays a spoken cue for one exercise as a chain of short clips: an action clip chosen by
 * position, the exercise name from a media path, a group clip, a count clip, and then a count or
 * seconds suffix chosen by the action type. Each clip's completion callback records the next step
 * in state and starts the next player unless isEnding is set. pause and resume use state to pick
 * the current player. When the last clip ends, toEnd releases every player and notifies the
 * listener. prepare must run before pause or resume, since it starts playback and wires the chain.
 */
package com.soltabex.iranshao.customView;

import android.content.Context;
import android.media.MediaPlayer;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.entities.Action;
import com.soltabex.iranshao.utils.RConst;
import com.soltabex.iranshao.utils.URLUtils;

import java.io.IOException;

public class MediaHead {

    /**
     * Step indices for state, in playing order; STATE_END marks that the players have been
     * released.
     */
    private static final int STATE_ACTION = 0;
    private static final int STATE_NAME = 1;
    private static final int STATE_GROUP = 2;
    private static final int STATE_NUM = 3;
    private static final int STATE_CI = 4;
    private static final int STATE_MIAO = 5;
    private static final int STATE_END = 6;

    private MediaPlayer mediaPlayerAction;
    private MediaPlayer mediaPlayerName;
    private MediaPlayer mediaPlayerCi;
    private MediaPlayer mediaPlayerMiao;
    private MediaPlayer mediaPlayGroup1;
    private MediaPlayer mediaPlayerNum;

    /**
     * Index into RConst.ACTIONS that picks the first clip.
     */
    private int position;
    private int state = STATE_ACTION;
    private Action action;
    private Context context;
    private boolean isPlaying;
    /**
     * Set when the sequence is finished or torn down; each completion callback checks it, so no
     * further clip starts.
     */
    private boolean isEnding;

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isEnding() {
        return isEnding;
    }

    private OnCompletionListener listener;

    public MediaHead(Context context, int position, Action action, OnCompletionListener listener) {
        this.action = action;
        this.context = context;
        this.position = position;
        this.listener = listener;
        // MediaPlayer.create returns a prepared player, so these clips can start at once; the name
        // clip comes from a path and is prepared here synchronously.
        mediaPlayerAction = MediaPlayer.create(context, RConst.ACTIONS[this.position]);
        mediaPlayerName = new MediaPlayer();
        try {
            mediaPlayerName.setDataSource(URLUtils.getPathOfMedia(context, action.name_audio));
            mediaPlayerName.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayerCi = MediaPlayer.create(context, R.raw.ci);
        mediaPlayerMiao = MediaPlayer.create(context, R.raw.miao);
        mediaPlayGroup1 = MediaPlayer.create(context, R.raw.a_group_1);
        // The count clip is indexed by action_count - 1, so a count of 12 plays SECONDS[11];
        // action_count must be at least 1 and no larger than the array length.
        mediaPlayerNum = MediaPlayer.create(context, RConst.SECONDS[action.action_count - 1]);
    }

    /**
     * Collects the four constructor arguments; build passes them unchanged, so any left unset
     * arrive as null or zero.
     */
    public static class Builder {
        private int position;
        private Action action;
        private Context context;
        private OnCompletionListener listener;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder action(Action action) {
            this.action = action;
            return this;
        }

        public Builder listener(OnCompletionListener listener) {
            this.listener = listener;
            return this;
        }

        public MediaHead build() {
            return new MediaHead(context, position, action, listener);
        }

    }

    /**
     * Resets the flags and state to the first step, starts the action clip, and then attaches the
     * completion listeners that drive the rest of the chain.
     */
    public void prepare() {
        isPlaying = true;
        isEnding = false;
        state = STATE_ACTION;
        mediaPlayerAction.start();
        mediaPlayerAction.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // state advances even when isEnding holds back the next clip, so pause and resume
                // still address the step reached.
                state = STATE_NAME;
                if (mediaPlayerName == null) return;
                if (!isEnding) mediaPlayerName.start();
            }
        });
        mediaPlayerName.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = STATE_GROUP;
                if (mediaPlayGroup1 == null) return;
                if (!isEnding) mediaPlayGroup1.start();
            }
        });
        mediaPlayGroup1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = STATE_NUM;
                if (mediaPlayerNum == null) return;
                if (!isEnding) mediaPlayerNum.start();
            }
        });
        // An action_type other than the two checked below leaves state at STATE_NUM and never
        // reaches toEnd, so the listener is not called.
        mediaPlayerNum.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 按次数的动作接“次”, 按时间的动作接“秒”
                if ("by_num".equals(action.action_type)) {
                    state = STATE_CI;
                    if (mediaPlayerCi == null) return;
                    if (!isEnding) mediaPlayerCi.start();
                } else if ("by_time".equals(action.action_type)) {
                    state = STATE_MIAO;
                    if (mediaPlayerMiao == null) return;
                    if (!isEnding) mediaPlayerMiao.start();
                }
            }
        });
        mediaPlayerCi.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                toEnd();
            }
        });
        mediaPlayerMiao.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                toEnd();
            }
        });
    }

    /**
     * Stops and releases each non-null player; a released MediaPlayer cannot be used again, so the
     * instance is spent afterwards.
     */
    private void destoryMedia(MediaPlayer... mp) {
        for (MediaPlayer item : mp) {
            if (item != null) {
                item.stop();
                item.release();
            }
        }
    }

    /**
     * The listener is called after the players are released and is then dropped, so it fires at
     * most once per MediaHead; isEnding is set last, after the callback returns.
     */
    private void toEnd() {
        isPlaying = false;
        state = STATE_END;
        destoryMedia(mediaPlayerAction, mediaPlayerName, mediaPlayerCi, mediaPlayerMiao, mediaPlayGroup1, mediaPlayerNum);
        listener.onCompletion();
        listener = null;
        isEnding = true;
    }

    /**
     * Pauses only the player named by state; in STATE_END no branch matches, so a call after the
     * end leaves the released players alone.
     */
    public void pause() {
        isPlaying = false;
        if (state == STATE_ACTION) {
            mediaPlayerAction.pause();
        } else if (state == STATE_NAME) {
            mediaPlayerName.pause();
        } else if (state == STATE_GROUP) {
            mediaPlayGroup1.pause();
        } else if (state == STATE_NUM) {
            mediaPlayerNum.pause();
        }
        if (state == STATE_CI) {
            mediaPlayerCi.pause();
        }
        if (state == STATE_MIAO) {
            mediaPlayerMiao.pause();
        }
    }

    /**
     * Restarts the player named by state from where it paused; isPlaying becomes true even in
     * STATE_END, where no player is touched.
     */
    public void resume() {
        isPlaying = true;
        if (state == STATE_ACTION) {
            mediaPlayerAction.start();
        } else if (state == STATE_NAME) {
            mediaPlayerName.start();
        } else if (state == STATE_GROUP) {
            mediaPlayGroup1.start();
        } else if (state == STATE_NUM) {
            mediaPlayerNum.start();
        }
        if (state == STATE_CI) {
            mediaPlayerCi.start();
        }
        if (state == STATE_MIAO) {
            mediaPlayerMiao.start();
        }
    }

    /**
     * Sets isEnding first so a pending completion callback will not start another clip. After
     * toEnd the players are already released, so there is nothing left to release.
     */
    public void destory() {
        if (state == STATE_END) {
            return;
        }
        isEnding = true;
        destoryMedia(mediaPlayerAction, mediaPlayerName, mediaPlayerCi, mediaPlayerMiao, mediaPlayGroup1, mediaPlayerNum);
    }

    /**
     * Called when the whole chain has played through; destory stops playback without calling it.
     */
    public interface OnCompletionListener {
        void onCompletion();
    }


}
