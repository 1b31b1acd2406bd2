package com.soltabex.iranshao.entities;

import java.util.ArrayList;

/**
 * The user's records between two days (all of them when no days are given), and the days of the
 * followed plan that have a training, with done telling whether a record was made that day.
 */
public class RecordsResponse extends BaseResponse {

    public ArrayList<DayRecord> records;
    public ArrayList<PlanDay> plan_days;

    public static class PlanDay {
        public String day;
        public String title;
        public boolean done;
    }
}
