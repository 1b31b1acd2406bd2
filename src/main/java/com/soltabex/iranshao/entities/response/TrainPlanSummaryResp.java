/*
 * Holds the figures of one finished plan in a nested Summary: its id and name, planned and
 * finished day counts, and distance and duration totals.
 */
package com.soltabex.iranshao.entities.response;

import com.soltabex.iranshao.entities.BaseResponse;

/**
 * What a finished training plan came to.
 */
public class TrainPlanSummaryResp extends BaseResponse {

    public Summary summary;

    public static class Summary {
        public String id;
        public String name;
        public int days;
        public int finished_days;
        public double distance;
        public int duration;
    }
}
