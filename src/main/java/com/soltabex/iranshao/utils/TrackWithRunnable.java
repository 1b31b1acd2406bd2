package com.soltabex.iranshao.utils;

/**
 * What a login gate does: the come4 the entry screen gets when logged out, and, when logged in,
 * the track event and the action.
 */
public class TrackWithRunnable {

    public final int come4;
    public final String event;
    public final Runnable action;

    public TrackWithRunnable(int come4, String event, Runnable action) {
        this.come4 = come4;
        this.event = event;
        this.action = action;
    }
}
