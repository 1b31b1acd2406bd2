/*
 * Callbacks for a plan-making screen: one receives the user's profile, the other a BaseResponse
 * through showchageReponse.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.BaseResponse;
import com.soltabex.iranshao.entities.ProfileInfoResponse;

public interface MakeTrainingPlanView {

    void showProfile(ProfileInfoResponse profileInfoResponse);

    void showchageReponse(BaseResponse baseResponse);
}
