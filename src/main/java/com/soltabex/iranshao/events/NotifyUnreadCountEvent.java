/*
 * Immutable event that carries an unread notification count, set once at construction and read
 * through getCount.
 */
package com.soltabex.iranshao.events;

/** The user's unread notifications, counted. */
public class NotifyUnreadCountEvent {

    private final int count;

    public NotifyUnreadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
