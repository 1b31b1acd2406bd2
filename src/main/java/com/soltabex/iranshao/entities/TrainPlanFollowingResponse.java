package com.soltabex.iranshao.entities;

/**
 * The plan the user follows, or null.
 */
public class TrainPlanFollowingResponse extends BaseResponse {

    public TrainInfoShort train_plan;
}
