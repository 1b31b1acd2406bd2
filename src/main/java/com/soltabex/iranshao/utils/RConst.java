package com.soltabex.iranshao.utils;

import com.soltabex.iranshao.R;

/**
 * The spoken clips a training video is built from: ACTIONS[i] announces the (i+1)th action,
 * SECONDS[i] says the number i+1.
 */
public class RConst {

    public static final int[] ACTIONS = {
            R.raw.action_1, R.raw.action_2, R.raw.action_3, R.raw.action_4, R.raw.action_5,
            R.raw.action_6, R.raw.action_7, R.raw.action_8, R.raw.action_9, R.raw.action_10
    };

    public static final int[] SECONDS = {
            R.raw.num_1, R.raw.num_2, R.raw.num_3, R.raw.num_4, R.raw.num_5, R.raw.num_6,
            R.raw.num_7, R.raw.num_8, R.raw.num_9, R.raw.num_10, R.raw.num_11, R.raw.num_12,
            R.raw.num_13, R.raw.num_14, R.raw.num_15, R.raw.num_16, R.raw.num_17, R.raw.num_18,
            R.raw.num_19, R.raw.num_20, R.raw.num_21, R.raw.num_22, R.raw.num_23, R.raw.num_24,
            R.raw.num_25, R.raw.num_26, R.raw.num_27, R.raw.num_28, R.raw.num_29, R.raw.num_30
    };
}
