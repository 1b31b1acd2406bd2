package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.DayRecordResponse;
import com.soltabex.iranshao.entities.RecordsResponse;

/**
 * A page of the train tab: a day's records or a month's days with records and plan days.
 */
public interface DayRecordView {

    void showDayRecords(DayRecordResponse response);

    void showRecords(RecordsResponse response);

    void onError(String msg);
}
