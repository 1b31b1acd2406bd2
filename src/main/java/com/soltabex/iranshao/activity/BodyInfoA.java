package com.soltabex.iranshao.activity;

import com.soltabex.iranshao.R;

/**
 * Body info: height, weight and age in the profile, which the training plan steps use too.
 */
public class BodyInfoA extends ProfileFormA {

    @Override
    protected int layout() {
        return R.layout.activity_body_info;
    }

    @Override
    protected String title() {
        return "身体信息";
    }

    @Override
    protected String[] names() {
        return new String[]{"height", "weight", "age"};
    }

    @Override
    protected int[] fields() {
        return new int[]{R.id.et_height, R.id.et_weight, R.id.et_age};
    }
}
