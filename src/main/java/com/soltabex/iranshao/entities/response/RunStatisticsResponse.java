package com.soltabex.iranshao.entities.response;

import com.soltabex.iranshao.entities.BaseResponse;

/**
 * The user's figures over a period of days: runs, kilometres and seconds.
 */
public class RunStatisticsResponse extends BaseResponse {

    public int count;
    public double distance;
    public long duration;
}
