package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.response.RunStatisticsResponse;

/**
 * A tab of the run statistics: the figures of its period.
 */
public interface RunStatisticsPeriodView {

    void showPeriod(RunStatisticsResponse response);

    void periodShowErr();
}
