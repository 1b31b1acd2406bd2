/*
 * Wraps one private SharedPreferences file in typed getters and setters for the session token,
 * per-type OAuth tokens, avatar URL, slug, feature flags, queued offline runs and a dev switch.
 * Each getter falls back to a default when its key is absent. Each setter writes with apply, so
 * the new value is visible in memory at once and is saved to disk in the background.
 */
package com.soltabex.iranshao.rest;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.soltabex.iranshao.entities.DayRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's state kept in SharedPreferences: tokens, slug and flags.
 * {@link com.soltabex.iranshao.utils.SpUtils} reads the same store.
 */
public class ApiSp {

    public static final String NAME = "iranshao";

    private final SharedPreferences sp;

    public ApiSp(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getAccessToken() {
        return sp.getString("access_token", "");
    }

    public void setAccessToken(String token) {
        sp.edit().putString("access_token", token).apply();
    }

    /**
     * Each OAuth type has its own key; for example, type 2 is stored under oauth_access_token_2.
     */
    public String getOauthAccessToken(int type) {
        return sp.getString("oauth_access_token_" + type, "");
    }

    public void setOauthAccessToken(int type, String token) {
        sp.edit().putString("oauth_access_token_" + type, token).apply();
    }

    public String getIconUrl() {
        return sp.getString("icon_url", "");
    }

    public void setIconUrl(String url) {
        sp.edit().putString("icon_url", url).apply();
    }

    public String getUserSlug() {
        return sp.getString("user_slug", "");
    }

    public void setUserSlug(String slug) {
        sp.edit().putString("user_slug", slug).apply();
    }

    /**
     * Any key never set reads as true until setNewFeature stores a value for it.
     */
    public boolean isNewFeature(String key) {
        return sp.getBoolean(key, true);
    }

    public void setNewFeature(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** Runs that could not be saved for want of a network, kept as a JSON array of records until sent. */
    public List<DayRecord> getOfflineRuns() {
        // The default [] gives an empty list. The result is copied into an ArrayList because
        // Arrays.asList returns a fixed-size list, so callers can add or remove runs.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(sp.getString("offline_runs", "[]"), DayRecord[].class)));
    }

    public void setOfflineRuns(List<DayRecord> runs) {
        // Replaces the whole stored array with this list.
        sp.edit().putString("offline_runs", new Gson().toJson(runs)).apply();
    }

    public boolean isDev() {
        return sp.getBoolean("dev", false);
    }

    public void setDev(boolean dev) {
        sp.edit().putBoolean("dev", dev).apply();
    }
}
