/*
 * Accelerometer-based shake detector. Call order matters: attachView and onAttachContext must come
 * before onResume, because onResume and onSensorChanged use the sensor manager and the view.
 * onResume registers for readings and onPause unregisters. Each strong enough reading, spaced out
 * in time, calls view.onShake.
 */
package com.soltabex.iranshao.lab.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import javax.inject.Inject;

/**
 * Tells its view when the phone is shaken, from the accelerometer while the screen is in front.
 */
public class ShakePresenter implements SensorEventListener {

    /** A shake: acceleration on one axis beyond this (m/s²), at most once a second. */
    private static final float THRESHOLD = 17;
    /**
     * A shake counts only if more than this many milliseconds have passed since the last one.
     */
    private static final long GAP_MS = 1000;

    private ShakeView view;
    private SensorManager sensorManager;
    private Vibrator vibrator;
    /**
     * Starts at 0, so the first strong reading always counts.
     */
    private long lastShake;

    @Inject
    public ShakePresenter() {
    }

    public void attachView(ShakeView view) {
        this.view = view;
    }

    public void onAttachContext(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void onResume() {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With no accelerometer nothing is registered, so onShake is never called.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onPause() {
        sensorManager.unregisterListener(this);
    }

    /**
     * Vibrates for 200 ms if the service was found.
     */
    public void vibrat() {
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        long now = System.currentTimeMillis();
        // At rest gravity gives about 9.8 on one axis, below 17, so only a sharp movement passes.
        if ((Math.abs(values[0]) > THRESHOLD || Math.abs(values[1]) > THRESHOLD || Math.abs(values[2]) > THRESHOLD)
                && now - lastShake > GAP_MS) {
            lastShake = now;
            view.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
