package com.soltabex.iranshao.events;

/** The network came or went. */
public class NetworkChangeEvent {

    public final boolean hasConnect;

    public NetworkChangeEvent(boolean hasConnect) {
        this.hasConnect = hasConnect;
    }
}
