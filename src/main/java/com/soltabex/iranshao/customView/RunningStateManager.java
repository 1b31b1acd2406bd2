/*
 * Switches a running screen between its ready, running, paused and locked layouts by changing view
 * visibility, and runs a short countdown before a run starts. Each to... method shows one layout
 * and hides others. isLocked reads the locked layout's visibility, so it reflects the last switch.
 * toStateReadyGo starts the countdown and, when it finishes, calls the listener and moves to the
 * running layout; cancelReadyGo stops it first, so neither happens.
 */
package com.soltabex.iranshao.customView;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.rest.utils.MyLogger;
import com.soltabex.iranshao.utils.ViewUtils;

public class RunningStateManager {

	RelativeLayout
			stateReady,
			stateRunning,
			stateRunningLocked,
			stateReadyGo;
	LinearLayout
			stateRunningPause;
	CircularProgressBar goProgressBar;
	TextView
			time,
			timeName;
	private TextView countName;
	private CountDownTimer countDownTimer;
	private boolean isCountDown;

	public RunningStateManager(Activity activity) {
		bindView(activity);
	}

	/**
	 * Every view must exist in the activity's layout; countName is looked up inside the readyGo
	 * layout.
	 */
	private void bindView(Activity activity) {
		stateReady = (RelativeLayout) activity.findViewById(R.id.stateReady);
		stateRunning = (RelativeLayout) activity.findViewById(R.id.stateRunning);
		stateRunningLocked = (RelativeLayout) activity.findViewById(R.id.stateRunningLocked);
		stateRunningPause = (LinearLayout) activity.findViewById(R.id.stateRunningPause);

		stateReadyGo = (RelativeLayout) activity.findViewById(R.id.readyGo);
		countName = (TextView) stateReadyGo.findViewById(R.id.countName);
		goProgressBar = (CircularProgressBar) activity.findViewById(R.id.goPb);
		time = (TextView) activity.findViewById(R.id.time);
		timeName = (TextView) activity.findViewById(R.id.timeName);

	}

    /** 默认仅展示 {@link #stateReady}*/
	public void onStart() {
		ViewUtils.setVisibility(View.VISIBLE, stateReady);
		ViewUtils.setVisibility(View.GONE, stateRunning, stateRunningLocked, stateRunningPause);
	}

	private int readyCount = 3;

	public void toStateReadyGo(final OnReadyGoListener listener) {
		readyCount = 3;
		goProgressBar.setMax(3);
		isCountDown = true;
		ViewUtils.setVisibility(View.VISIBLE, stateReadyGo);
		ViewUtils.setVisibility(View.GONE, time, timeName);
		// The timer runs 5 s and ticks about once a second from the start: the first three ticks
		// show 3, 2, 1 with the progress bar falling to match, and later ticks show GO with
		// progress 0.
		countDownTimer = new CountDownTimer(5000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				MyLogger.yLog().i("readyCount->" + readyCount);
				if (readyCount == 0) {
					countName.setText("GO");
					goProgressBar.setProgress(0);
				} else {
					goProgressBar.setProgress(readyCount);
					countName.setText("" + readyCount--);
				}
			}

			@Override
			public void onFinish() {
				isCountDown = false;
				ViewUtils.setVisibility(View.VISIBLE, time, timeName);
				MyLogger.yLog().i("onFinish");
				listener.onOver();
				toStateRunning();
				countDownTimer = null;
			}
		}.start();
	}

	/** Stops the countdown under way, if any, before its listener runs. */
	public void cancelReadyGo() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		isCountDown = false;
		ViewUtils.setVisibility(View.GONE, stateReadyGo);
		ViewUtils.setVisibility(View.VISIBLE, time, timeName);
	}

	/**
	 * Unlike onStart, this also hides the countdown layout.
	 */
	public void tostateReady() {
		ViewUtils.setVisibility(View.VISIBLE, stateReady);
		ViewUtils.setVisibility(View.GONE, stateRunning, stateRunningLocked, stateRunningPause, stateReadyGo);
	}

	public void toStateRunning() {
		ViewUtils.setVisibility(View.VISIBLE, stateRunning);
		ViewUtils.setVisibility(View.GONE, stateReady, stateRunningLocked, stateRunningPause, stateReadyGo);
	}

	/**
	 * Leaves stateReadyGo as it is, as does toStateRunningLock.
	 */
	public void toStatePause() {
		ViewUtils.setVisibility(View.VISIBLE, stateRunningPause);
		ViewUtils.setVisibility(View.GONE, stateReady, stateRunningLocked, stateRunning);
	}

	public void toStateRunningLock() {
		ViewUtils.setVisibility(View.VISIBLE, stateRunningLocked);
		ViewUtils.setVisibility(View.GONE, stateReady, stateRunningPause, stateRunning);
	}

	public boolean isLocked() {
		return stateRunningLocked.getVisibility() == View.VISIBLE;
	}

	public boolean isCountDown() {
		return isCountDown;
	}

	public interface OnReadyGoListener {
		void onOver();
	}

}
