/*
 * Checks the run calculator's two tools on one screen: the race assessment, which rejects empty
 * input and then predicts race times, and the heart-rate zones worked out from age and resting
 * rate.
 */
package com.soltabex.iranshao.activity;

import android.widget.TextView;

import com.soltabex.iranshao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.soltabex.iranshao.testing.Screens.settle;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RunCalculatorATest {

    private RunCalculatorA screen;

    private void tap(int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private String result() {
        return ((TextView) screen.findViewById(R.id.tv_calculator_result)).getText().toString();
    }

    @Test
    public void theAssessmentAndTheHeartRateZonesAreComputedFromTheListsRows() {
        screen = Robolectric.buildActivity(RunCalculatorA.class).setup().get();
        tap(R.id.runningAssess);
        tap(R.id.btn_calculate);
        // Calculating with both assessment fields empty only shows a toast asking for distance and
        // time.
        assertEquals("请填写比赛距离和用时", ShadowToast.getTextOfLatestToast());
        type(R.id.et_assess_distance, "10");
        type(R.id.et_assess_time, "50:00");
        tap(R.id.btn_calculate);
        // From 10 km in 50:00 the calculator gives a VDOT of 40.0. The predicted 10 km time
        // matches the input exactly.
        assertEquals("跑力（VDOT）：40.0\n5公里：0:24:06\n10公里：0:50:00\n半程马拉松：1:50:52\n全程马拉松：3:49:34",
                result());

        // Back returns from the assessment form to the list of tools, so the heart-rate row can be
        // tapped next.
        screen.onBackPressed();
        settle();
        tap(R.id.runningHeartRate);
        type(R.id.et_heart_age, "30");
        type(R.id.et_heart_resting, "60");
        tap(R.id.btn_calculate);
        // The expected numbers fit a max of 220 - 30 = 190 and a reserve of 190 - 60 = 130. Each
        // zone spans 10% of the reserve above the resting rate: 60 + 0.5 × 130 = 125 up to 60 +
        // 1.0 × 130 = 190.
        assertEquals("最大心率：190\n恢复区：125-138\n有氧区：138-151\n马拉松区：151-164\n乳酸阈区：164-177\n无氧区：177-190",
                result());
    }
}
