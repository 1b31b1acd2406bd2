/*
 * Wraps one TrainPlanBean, whose public fields also have getters. TrainPlansWeeksResponse reuses
 * this bean.
 */
package com.soltabex.iranshao.entities;

/**
 * A training plan's details.
 */
public class DetailTrainInfoResponse extends BaseResponse {

    public TrainPlanBean train_plan;

    public static class TrainPlanBean {
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
