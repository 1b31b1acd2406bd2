/*
 * Callbacks for the plan list: the TrainListResponse, or an error without detail.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.TrainListResponse;

public interface PlanView {

    void showErr();

    void showSuccess(TrainListResponse trainListResponse);
}
