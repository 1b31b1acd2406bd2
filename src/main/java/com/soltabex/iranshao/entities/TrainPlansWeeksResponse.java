package com.soltabex.iranshao.entities;

import java.util.ArrayList;

/**
 * A followed plan and its weeks, each with its days' trainings.
 */
public class TrainPlansWeeksResponse extends BaseResponse {

    public DetailTrainInfoResponse.TrainPlanBean train_plan;
    public ArrayList<Week> weeks;

    public static class Week {
        public int index;
        public ArrayList<RecordsResponse.PlanDay> days;
    }
}
