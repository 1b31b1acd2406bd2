package com.soltabex.iranshao.mvp.views;

/**
 * Told how many offline records were sent to the backend.
 */
public interface SyncDataView {

    void syncData(int count, boolean success);
}
