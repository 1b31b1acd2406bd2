package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.TrainPlansWeeksResponse;

/**
 * Shows a followed plan's weeks.
 */
public interface TrainPlanWeeksView {

    void show(TrainPlansWeeksResponse response);
}
