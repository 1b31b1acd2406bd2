package com.soltabex.iranshao.events;

/** The new feature has been seen: hide its tips. */
public class NewFeatureTipsEvent {

    public final int type;

    public NewFeatureTipsEvent(int type) {
        this.type = type;
    }
}
