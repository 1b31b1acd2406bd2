/*
 * Callbacks for the plan's last step: the reply once the plan is made, or an error with no detail.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.BaseResponse;

public interface MakeTrainingFinalStepView {

    void showMade(BaseResponse response);

    void showErr();
}
