package com.soltabex.iranshao.entities;

/**
 * Whether the followed plan with this id has come to its end.
 */
public class TrainPlanFinishedResponse extends BaseResponse {

    public String id;
    public boolean finished;
}
