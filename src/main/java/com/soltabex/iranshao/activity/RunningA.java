/*
 * Records one run. start() checks the location permission, stamps the day and start time and
 * zeroes the counters, then countDown() has RunningStateManager play the ready-go and calls
 * track(). track() starts GPS updates and the one-second tick, and both the tick and each location
 * fix save the state with keep(). pause() stops tracking and saves; resume goes through the
 * countdown again; end() stops tracking and asks the presenter to create the record, and
 * recordSaved() clears the store, posts UpdateTrainEvent and closes. On create, checkKilledRun()
 * restores any stored run and opens RunCrashA, whose answer comes back as a RunCrashEvent.
 */
package com.soltabex.iranshao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.customView.RunningData;
import com.soltabex.iranshao.customView.RunningStateManager;
import com.soltabex.iranshao.entities.DayRecord;
import com.soltabex.iranshao.entities.RecordsResponse;
import com.soltabex.iranshao.event.UpdateTrainEvent;
import com.soltabex.iranshao.events.RunCrashEvent;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerTrainComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.mvp.presenters.RecordPresenter;
import com.soltabex.iranshao.mvp.views.RecordView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import javax.inject.Inject;

/**
 * A run: after the 3-2-1-GO countdown the platform's GPS locations add up the distance while a
 * clock counts the time; RunningData shows distance, time, pace and calories, RunningStateManager
 * the panels for running, locked and paused. Ending saves the run as a record. The run in progress
 * is kept in the "running" store, so a run the system killed is offered again through RunCrashA.
 */
public class RunningA extends BaseA implements RecordView, LocationListener {

    /** A killed run left alone longer than this can no longer be continued. */
    private static final long CONTINUE_WITHIN = 30 * 60 * 1000L;

    @Inject RecordPresenter presenter;

    private RunningStateManager manager;
    private RunningData data;
    private final Handler handler = new Handler();
    /**
     * Time is counted in ticks rather than read from a clock, so each tick adds exactly one
     * second, saves the state and reschedules itself.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            showData();
            keep();
            handler.postDelayed(this, 1000);
        }
    };
    private boolean running;
    /**
     * The previous fix. track() resets it to null, so the first fix after a resume adds no
     * distance for the gap.
     */
    private Location last;
    private String day;
    private String startTime;
    private long seconds;
    /**
     * Kilometres.
     */
    private double distance;
    private TextView distanceView, timeView, paceView, calView;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerTrainComponent.builder().appComponent(appComponent).activityModule(new ActivityModule(this))
                .build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.running_a);
        AppBarUtil.initAppBar(this, getString(R.string.run_title));
        presenter.attachView(this);
        EventBus.getDefault().register(this);
        manager = new RunningStateManager(this);
        manager.onStart();
        data = new RunningData(new ForegroundColorSpan(Color.GRAY), new ForegroundColorSpan(getResources().getColor(R.color.train_running)));
        distanceView = (TextView) findViewById(R.id.runDistance);
        timeView = (TextView) findViewById(R.id.time);
        paceView = (TextView) findViewById(R.id.runPace);
        calView = (TextView) findViewById(R.id.runCal);
        findViewById(R.id.runStart).setOnClickListener(v -> start());
        findViewById(R.id.runPause).setOnClickListener(v -> pause());
        findViewById(R.id.runLock).setOnClickListener(v -> manager.toStateRunningLock());
        findViewById(R.id.runUnlock).setOnClickListener(v -> manager.toStateRunning());
        findViewById(R.id.runResume).setOnClickListener(v -> countDown());
        findViewById(R.id.runEnd).setOnClickListener(v -> end());
        // The zeroed counters are shown first; checkKilledRun then replaces them if a run was
        // stored.
        showData();
        checkKilledRun();
    }

    private SharedPreferences store() {
        return getSharedPreferences("running", Context.MODE_PRIVATE);
    }

    /** A run left in the store was killed: RunCrashA asks what to do with it (RunCrashEvent). */
    private void checkKilledRun() {
        SharedPreferences store = store();
        // The "day" key marks a stored run: keep() always writes it and forget() clears it.
        if (!store.contains("day")) {
            return;
        }
        day = store.getString("day", "");
        startTime = store.getString("start", "");
        seconds = store.getLong("seconds", 0);
        // The distance is stored as a string because SharedPreferences has no double type;
        // String.valueOf and parseDouble round-trip the value.
        distance = Double.parseDouble(store.getString("distance", "0"));
        showData();
        // Example: a last save 40 minutes ago gives 2,400,000 > 1,800,000, so over is true; a
        // missing "updated" reads as 0 and also gives true.
        boolean over = System.currentTimeMillis() - store.getLong("updated", 0) > CONTINUE_WITHIN;
        // Whether the run is too old to continue goes to RunCrashA as the boolean extra "come4".
        startActivity(new Intent(this, RunCrashA.class).putExtra("come4", over));
    }

    /**
     * Writes all five keys at once; it runs on each tick, on each fix, when tracking starts and on
     * pause.
     */
    private void keep() {
        store().edit().putString("day", day).putString("start", startTime).putLong("seconds", seconds)
                .putString("distance", String.valueOf(distance)).putLong("updated", System.currentTimeMillis()).apply();
    }

    private void forget() {
        store().edit().clear().apply();
    }

    private void start() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Nothing starts yet; onRequestPermissionsResult calls start() again once permission
            // is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        LocalTime now = LocalTime.now();
        day = LocalDate.now().toString();
        // Zero-padded, so 7:05 becomes "07:05".
        startTime = String.format("%02d:%02d", now.getHour(), now.getMinute());
        seconds = 0;
        distance = 0;
        countDown();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since only one permission was requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            start();
        } else {
            ToastUtils.show(this, getString(R.string.run_no_location));
        }
    }

    private void countDown() {
        // Taps during a running countdown are ignored, so track() cannot be scheduled twice.
        if (!manager.isCountDown()) {
            manager.toStateReadyGo(this::track);
        }
    }

    private void track() {
        running = true;
        last = null;
        keep();
        // If location access is refused here, the clock still starts below, so time keeps counting
        // without any distance.
        try {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                    .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        } catch (SecurityException e) {
            ToastUtils.show(this, getString(R.string.run_no_location));
        }
        handler.postDelayed(tick, 1000);
    }

    private void stopTracking() {
        running = false;
        // The tick is removed before the GPS listener, so nothing is saved after this point until
        // keep() is called again.
        handler.removeCallbacks(tick);
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    private void pause() {
        stopTracking();
        keep();
        manager.toStatePause();
    }

    private void end() {
        // A countdown still in progress is cancelled first, so track() cannot start after the run
        // has ended.
        manager.cancelReadyGo();
        stopTracking();
        // The day and start time may be ones restored from the store; the presenter answers
        // through recordSaved() or onError().
        presenter.createRecord(day, startTime, seconds, distance, "run");
    }

    private void showData() {
        // Seconds per kilometre, truncated: 1500 s over 5 km gives 300. A distance of zero gives 0
        // rather than an infinite quotient.
        int pace = distance > 0 ? (int) (seconds / distance) : 0;
        // The last argument is 1 once a fix has arrived since tracking began, and 0 otherwise.
        data.updateData(distance, pace, seconds, last != null ? 1 : 0);
        distanceView.setText(data.getDistanceShow());
        timeView.setText(data.getTimesShow());
        paceView.setText(data.getPaceShow());
        calView.setText(data.getCalShow());
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive while not running are dropped.
        if (!running) {
            return;
        }
        if (last != null) {
            // distanceTo gives metres, which are converted to kilometres here.
            distance += last.distanceTo(location) / 1000d;
        }
        last = location;
        showData();
        keep();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /** RunCrashA's answer about a killed run: 1 save and end it, 2 continue it, 3 drop it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRunCrashEvent(RunCrashEvent event) {
        // Both end and continue use the counters restored by checkKilledRun, so an ended run saves
        // them and a continued run adds to them.
        if (event.type == 1) {
            end();
        } else if (event.type == 2) {
            countDown();
        } else {
            // Any type other than 1 or 2 drops the stored run and resets the screen to ready.
            forget();
            seconds = 0;
            distance = 0;
            showData();
            manager.tostateReady();
        }
    }

    @Override
    public void recordSaved(DayRecord record) {
        // The store is cleared only after the backend confirms the save; after an error the run
        // stays stored and can be offered again later.
        forget();
        ToastUtils.show(this, getString(R.string.run_saved));
        EventBus.getDefault().post(new UpdateTrainEvent());
        finish();
    }

    @Override
    public void showRecords(RecordsResponse response) {
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this, msg);
    }

    /** A run under way (or locked or paused) ends only through its end button; back from the ready state leaves. */
    @Override
    public void onBackPressed() {
        // The pause panel's visibility is what tells this check that the run is paused.
        if (running || manager.isCountDown() || manager.isLocked() || findViewById(R.id.stateRunningPause).isShown()) {
            ToastUtils.show(this, getString(R.string.run_end_first));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Ticks and GPS updates are stopped so that neither reaches a destroyed screen; the store
        // is left as it is, so an unfinished run is offered again the next time the screen opens.
        handler.removeCallbacks(tick);
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
