/*
 * Immutable event that names one deleted record by its id and by the day string it belonged to.
 */
package com.soltabex.iranshao.events;

/** A day record was deleted. */
public class RecordDeletedEvent {

    public final String date;
    public final String id;

    public RecordDeletedEvent(String date, String id) {
        this.date = date;
        this.id = id;
    }
}
