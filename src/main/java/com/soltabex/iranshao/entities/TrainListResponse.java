package com.soltabex.iranshao.entities;

import java.util.List;

/**
 * The training plans one can make, in the backend's order.
 */
public class TrainListResponse extends BaseResponse {

    public List<TrainBean> trains;

    public static class TrainBean {
        /** T, H or M: see {@link Const#INTENT_KEY_TRAIN_NO}. */
        public String train_no;
        public String name;
        public String desc;
        public int weeks;
        /** The target time in seconds of the user's plan of this kind, or null when the user has none. */
        public String expect_duration;
    }
}
