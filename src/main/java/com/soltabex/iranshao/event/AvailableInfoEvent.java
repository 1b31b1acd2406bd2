/*
 * Wraps one WeekAndDaysResponse so it can be passed between components as a single object. Both
 * the constructor and the setter replace the held response.
 */
package com.soltabex.iranshao.event;

import com.soltabex.iranshao.entities.WeekAndDaysResponse;

public class AvailableInfoEvent {
    private WeekAndDaysResponse weekAndDaysResponse;

    public AvailableInfoEvent(WeekAndDaysResponse weekAndDaysResponse) {
        this.weekAndDaysResponse = weekAndDaysResponse;
    }

    public WeekAndDaysResponse getWeekAndDaysResponse() {
        return weekAndDaysResponse;
    }

    public void setWeekAndDaysResponse(WeekAndDaysResponse weekAndDaysResponse) {
        this.weekAndDaysResponse = weekAndDaysResponse;
    }
}
