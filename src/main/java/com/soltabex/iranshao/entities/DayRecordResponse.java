package com.soltabex.iranshao.entities;

import java.util.ArrayList;

/**
 * A day's records, the plan the user follows (null when none), that plan's training for the
 * day (empty when none) and its video (null when none).
 */
public class DayRecordResponse extends BaseResponse {

    public String day;
    public ArrayList<DayRecord> records;
    public TrainInfoShort train_plan;
    public String plan_day;
    public TrainInfoVideo video;
}
