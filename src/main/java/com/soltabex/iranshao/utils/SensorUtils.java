/*
 * Builds a JSON object of event properties and hands it, with the event name, to the Sensors
 * Analytics SDK's shared instance.
 */
package com.soltabex.iranshao.utils;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's track events to the analytics SDK; each Object[] is a {name, value} pair.
 */
public class SensorUtils {

    public static void track(Context context, String event) {
        SensorsDataAPI.sharedInstance(context).track(event, new JSONObject());
    }

    public static void track(Context context, String event, Object[]... properties) {
        JSONObject json = new JSONObject();
        try {
            for (Object[] property : properties) {
                // The key comes from String.valueOf, so a null name becomes "null". A pair with
                // fewer than two elements throws ArrayIndexOutOfBoundsException.
                json.put(String.valueOf(property[0]), property[1]);
            }
        } catch (JSONException e) {
            // A JSONException, such as one from a NaN double value, stops the loop; the event is
            // still sent with the properties put before it.
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance(context).track(event, json);
    }
}
