/*
 * Running-ability calculator. The click handler reads a distance and a time, turns them into
 * metres and minutes for vdot(), then inverts vdot() with timeFor() for each standard race and
 * formats each result with clock(). A blank or unparsable field becomes 0 and stops the
 * calculation with a toast.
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
 * The running assessment: from a race's distance and time, the runner's VDOT (Daniels and
 * Gilbert) and the equal times over 5 km, 10 km, the half and the full marathon.
 */
public class RunningAssessF extends Fragment {

    /**
     * Race distances in kilometres, paired by index with NAMES, so the two arrays must stay the
     * same length and order.
     */
    private static final double[] RACES = {5, 10, 21.0975, 42.195};
    private static final String[] NAMES = {"5公里", "10公里", "半程马拉松", "全程马拉松"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_running_assess, container, false);
        AppBarUtil.initAppBar(this, v, "跑力评估");
        v.findViewById(R.id.btn_calculate).setOnClickListener(button -> {
            double km = number(((EditText) v.findViewById(R.id.et_assess_distance)).getText().toString());
            double seconds = seconds(((EditText) v.findViewById(R.id.et_assess_time)).getText().toString());
            // number() and seconds() return 0 for blank or invalid text, so this check also
            // catches empty fields.
            if (km <= 0 || seconds <= 0) {
                ToastUtils.show(getActivity(), "请填写比赛距离和用时");
                return;
            }
            // vdot() takes metres and minutes, so the kilometres and seconds read from the form
            // are converted first.
            double vdot = vdot(km * 1000, seconds / 60);
            StringBuilder result = new StringBuilder(String.format("跑力（VDOT）：%.1f", vdot));
            for (int i = 0; i < RACES.length; i++) {
                // timeFor gives minutes. Times 60 and rounded, it becomes whole seconds for
                // clock().
                result.append('\n').append(NAMES[i]).append("：").append(clock(Math.round(timeFor(vdot, RACES[i] * 1000) * 60)));
            }
            ((TextView) v.findViewById(R.id.tv_calculator_result)).setText(result);
        });
        return v;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            // Invalid text counts as 0 instead of throwing, so the caller can reject it by value.
            return 0;
        }
    }

    /** "h:mm:ss", "mm:ss" or minutes, in seconds. */
    private static double seconds(String text) {
        // Each colon-separated part shifts the total by 60: "1:30:00" is ((1)*60+30)*60+0 = 5400
        // s, and "25:30" is 1530 s.
        double total = 0;
        for (String part : text.trim().split(":")) {
            total = total * 60 + number(part);
        }
        // With no colon the single number is minutes, so "25" becomes 1500 s.
        return text.contains(":") ? total : total * 60;
    }

    /** The VDOT of running metres in minutes. */
    static double vdot(double metres, double minutes) {
        // Speed is in metres per minute, the unit the oxygen-cost polynomial below expects.
        double speed = metres / minutes;
        double vo2 = -4.60 + 0.182258 * speed + 0.000104 * speed * speed;
        double fraction = 0.8 + 0.1894393 * Math.exp(-0.012778 * minutes) + 0.2989558 * Math.exp(-0.1932605 * minutes);
        return vo2 / fraction;
    }

    /** The minutes over these metres at this VDOT: the VDOT falls as the time grows. */
    static double timeFor(double vdot, double metres) {
        // Bisection between 1 and 1000 minutes. A VDOT above the target means mid is too fast, so
        // the lower bound rises. 60 halvings shrink the interval far below a second. An answer
        // outside the bounds settles at the nearer bound.
        double fast = 1, slow = 1000;
        for (int i = 0; i < 60; i++) {
            double mid = (fast + slow) / 2;
            if (vdot(metres, mid) > vdot) {
                fast = mid;
            } else {
                slow = mid;
            }
        }
        return (fast + slow) / 2;
    }

    static String clock(long seconds) {
        // Hours are not wrapped at 24: 1530 s prints as 0:25:30.
        return String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
