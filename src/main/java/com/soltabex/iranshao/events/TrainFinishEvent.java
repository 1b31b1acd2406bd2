package com.soltabex.iranshao.events;

/** The user confirmed a finished training plan. */
public class TrainFinishEvent {

    public final String id;

    public TrainFinishEvent(String id) {
        this.id = id;
    }
}
