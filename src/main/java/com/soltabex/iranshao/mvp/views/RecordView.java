package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.DayRecord;
import com.soltabex.iranshao.entities.RecordsResponse;

/**
 * A screen that saves or lists the user's records.
 */
public interface RecordView {

    void recordSaved(DayRecord record);

    void showRecords(RecordsResponse response);

    void onError(String msg);
}
