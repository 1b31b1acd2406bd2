/*
 * Screen callbacks for a plan step: one takes a success reply, the other reports failure without
 * detail.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.BaseResponse;

public interface MakePlanHeartView {

    void setHeartSuccessResponse(BaseResponse response);

    void fail();
}
