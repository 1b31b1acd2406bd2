package com.soltabex.iranshao.entities;

/**
 * How far the user has fallen behind the followed plan: days without a run and plan days missed.
 */
public class MissingPlanResponse extends BaseResponse {

    public int missed_days;
    public int missed_plans;
}
