package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.response.TrainPlanSummaryResp;

/**
 * Gets a finished plan's summary, or the error that came instead.
 */
public interface RaceInfoView {

    void showTrainPlanSummary(TrainPlanSummaryResp resp);

    void onError(String msg);
}
