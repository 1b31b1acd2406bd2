package com.soltabex.iranshao.activity;

import com.soltabex.iranshao.R;

/**
 * Sign-up info: what race sign-ups ask for (real name, id number, emergency contact), kept in the
 * profile.
 */
public class SignUpInfoA extends ProfileFormA {

    @Override
    protected int layout() {
        return R.layout.activity_sign_up_info;
    }

    @Override
    protected String title() {
        return "报名信息";
    }

    @Override
    protected String[] names() {
        return new String[]{"real_name", "id_number", "emergency_contact", "emergency_phone"};
    }

    @Override
    protected int[] fields() {
        return new int[]{R.id.et_real_name, R.id.et_id_number, R.id.et_emergency_contact, R.id.et_emergency_phone};
    }
}
