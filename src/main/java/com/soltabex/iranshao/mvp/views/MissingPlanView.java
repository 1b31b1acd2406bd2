/*
 * Single callback receiving a MissingPlanResponse to display.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.MissingPlanResponse;

public interface MissingPlanView {

    void showMissPlan(MissingPlanResponse response);
}
