/*
 * Heart-rate zone calculator. On click it reads age and resting rate from two fields and derives
 * the maximum rate. It checks that resting is below that maximum, then writes one line per zone
 * into the result view. A blank or invalid field reads as 0, and the form is rejected with a
 * toast.
 */
package com.soltabex.iranshao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.ToastUtils;

/**
 * The heart-rate calculator: from age and resting rate, the maximum rate (220 - age) and the
 * five training zones by heart-rate reserve (Karvonen: resting + share x (maximum - resting)).
 */
public class RunningHeartRateF extends Fragment {

    /**
     * Zone names in order, from lowest to highest intensity. Index i sets that zone's percentage
     * band below.
     */
    private static final String[] ZONES = {"恢复区", "有氧区", "马拉松区", "乳酸阈区", "无氧区"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_running_heart_rate, container, false);
        AppBarUtil.initAppBar(this, v, "心率区间计算");
        v.findViewById(R.id.btn_calculate).setOnClickListener(button -> {
            int age = number((EditText) v.findViewById(R.id.et_heart_age));
            int resting = number((EditText) v.findViewById(R.id.et_heart_resting));
            // Computed before the check, so an age of 220 or more gives a maximum of 0 or less,
            // and any positive resting rate then fails.
            int max = 220 - age;
            if (age <= 0 || resting <= 0 || resting >= max) {
                ToastUtils.show(getActivity(), "请填写年龄和静息心率");
                return;
            }
            StringBuilder result = new StringBuilder("最大心率：" + max);
            for (int i = 0; i < ZONES.length; i++) {
                // Zone i spans (50+10i)% to (60+10i)% of the reserve. For age 30 and resting 60,
                // max is 190 and the reserve is 130, so zone 0 is 125-138 and zone 4 is 177-190.
                result.append('\n').append(ZONES[i]).append("：")
                        .append(Math.round(resting + (50 + i * 10) / 100.0 * (max - resting))).append("-")
                        .append(Math.round(resting + (60 + i * 10) / 100.0 * (max - resting)));
            }
            ((TextView) v.findViewById(R.id.tv_calculator_result)).setText(result);
        });
        return v;
    }

    private static int number(EditText field) {
        try {
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
