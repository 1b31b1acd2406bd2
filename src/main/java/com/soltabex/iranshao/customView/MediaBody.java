/*
 * Plays the audio cues for one exercise action and counts its progress step by step; each call to
 * prepare or resume runs at most one step. For "by_time" actions a step plays a beep and reports
 * the new count through onProgress, ending one step before action_count. For "by_num" actions a
 * step plays the sound at index progress in RConst.SECONDS and ends when progress reaches
 * action_count. toEnd fires onCompletion once and drops both listeners; after it or destory,
 * further steps do nothing.
 */
package com.soltabex.iranshao.customView;

import android.content.Context;
import android.media.MediaPlayer;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.entities.Action;
import com.soltabex.iranshao.utils.RConst;

public class MediaBody {

  /*动作完成*/
  private static final int STATE_END = 6;

  /*做动作状态*/
  private static final int STATE_ACTION = 0;

  /**
   * Steps taken so far; prepare does not reset it, so it carries across steps.
   */
  private int progress;

  private MediaPlayer mediaPlayerNum;

  private MediaPlayer mediaPlayerDi;

  private Context context;

  /*动作*/
  private Action action;

  private boolean isPlaying;

  private OnCompletionListener listener;

  private OnProgressListener progressListener;

  private boolean isEnding;


  public boolean isPlaying() {
    return isPlaying;
  }

  public boolean isEnding() {
    return isEnding;
  }

  public String getPlayType() {
    return action.play_type;
  }



  public MediaBody(Context context, Action action, OnCompletionListener listener, OnProgressListener progressListener) {
    this.action = action;
    this.context = context;
    this.listener = listener;
    this.progressListener = progressListener;
  }


  /**
   * Releases players left from an earlier step before starting a new one, so two cues never share
   * a field.
   */
  public void prepare() {
    isPlaying = true;
    isEnding = false;
    if (mediaPlayerNum != null) {
      mediaPlayerNum.stop();
      mediaPlayerNum.release();
      mediaPlayerNum = null;
    }
    if (mediaPlayerDi != null) {
      mediaPlayerDi.stop();
      mediaPlayerDi.release();
      mediaPlayerDi = null;
    }
    play(false);
  }

  private void play(boolean isAppend) {
    // Once the action has ended or been destroyed, steps do nothing.
    if (isEnding) {
      return;
    }
    try {
      if ("by_time".equals(action.action_type)) {
        if (!isAppend) {
          // MediaPlayer.create returns null on failure; the resulting exception is caught and
          // printed below.
          mediaPlayerDi = MediaPlayer.create(context, R.raw.di);
          // The player releases itself when its sound finishes and clears the field, so prepare
          // and destory skip it afterwards.
          mediaPlayerDi.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
              if (mediaPlayerDi != null) {
                mediaPlayerDi.stop();
                mediaPlayerDi.release();
                mediaPlayerDi = null;
              }
            }
          });
          mediaPlayerDi.start();
        }

        // With action_count 3, progress 0 reports 1, progress 1 reports 2, and at progress 2 the
        // step ends the action without reporting 3.
        if (progress +1 == action.action_count && isPlaying) {
          toEnd();
        } else if (progressListener != null && isPlaying && !isEnding) {
          progressListener.onProgress(++progress);
        }
      } else if ("by_num".equals(action.action_type)) {

        if (!isAppend) {
          // Plays the sound for the current index, then increments it; with action_count 3, the
          // third step plays SECONDS[2], leaves progress at 3 and ends. action_count must not
          // exceed the length of SECONDS.
          mediaPlayerNum = MediaPlayer.create(context, RConst.SECONDS[progress++]);
          mediaPlayerNum.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
              if (mediaPlayerNum != null) {
                mediaPlayerNum.stop();
                mediaPlayerNum.release();
                mediaPlayerNum = null;
              }
            }
          });
          mediaPlayerNum.start();
        }

        // This end check does not look at isPlaying, so it can end the action while paused.
        if (progress == action.action_count) {
          toEnd();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }


  }

  /**
   * Needs a non-null listener; listeners are cleared so completion can be reported only once.
   */
  private void toEnd() {
    isPlaying = false;
    progressListener = null;
    listener.onCompletion();
    listener = null;
    isEnding = true;
  }

  /**
   * Only clears the flag; a sound already playing runs to its end.
   */
  public void pause() {
    isPlaying = false;
  }

  public void resume() {
    isPlaying = true;
    if ("by_time".equals(action.action_type)) {
      // Steps progress back by one so the following play(true) reports the same count again rather
      // than advancing; play(true) also skips the beep.
      progress--;
    }
    play(true);
  }


  /*不可重用*/
  public void destory() {
    // Set first so any step that runs after this returns early.
    isEnding = true;
    destoryMediaPlay(mediaPlayerNum, mediaPlayerDi);
    if (listener != null) {
      listener = null;

    }
    if (progressListener != null) {
      progressListener = null;

    }
  }

  /**
   * Takes any number of players and skips null ones, covering players that were never created or
   * that already released themselves.
   */
  private void destoryMediaPlay(MediaPlayer... mp) {
    for (MediaPlayer item : mp) {
      if (item != null) {
        item.stop();
        item.release();
      }
    }
  }


  /**
   * Collects the four constructor arguments and passes them unchecked to build.
   */
  public static class Builder {
    private Context context;
    private Action action;
    private OnCompletionListener listener;
    private OnProgressListener progressListener;

    public Builder context(Context context) {
      this.context = context;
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

    public Builder progressListener(OnProgressListener listener) {
      progressListener = listener;
      return this;
    }


    public MediaBody build() {
      return new MediaBody(context, action, listener, progressListener);
    }
  }

  public interface OnProgressListener {
    void onProgress(int progress);

  }

  public interface OnCompletionListener {
    void onCompletion();
  }
}
