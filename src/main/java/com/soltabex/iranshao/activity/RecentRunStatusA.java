/*
 * The recent-running form. Every text change runs update(), which reads the distance in kilometres
 * and the duration in minutes, recomputes the three race predictions into predictions and their
 * TextViews, and enables the next button only when the run values are positive and last month's
 * distance is filled in. next() opens MakeTrainingplanTargetA with the inputs (the duration
 * converted to seconds), three extras forwarded from this screen's intent, and the three
 * prediction strings.
 */
package com.soltabex.iranshao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.Const;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.utils.AppBarUtil;

/**
 * The plan's recent-running step: the last run's distance and time and last month's distance.
 * From the last run it predicts the marathon, half marathon and 10 km times (Riegel:
 * t2 = t1 * (d2 / d1) ^ 1.06) and passes all of it on to the goal step.
 */
public class RecentRunStatusA extends BaseA {

    private EditText etRecentDistance;
    private EditText etRecentDuration;
    private EditText etLastMonthDistance;
    private Button btnNextStep;
    /**
     * Index 0 holds the full marathon, 1 the half marathon and 2 the 10 km; an entry is null while
     * the run values are incomplete, and next() reads it.
     */
    private final String[] predictions = new String[3];

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_run_status);
        AppBarUtil.initAppBar(this, "近期跑步情况");
        etRecentDistance = (EditText) findViewById(R.id.et_recent_distance);
        etRecentDuration = (EditText) findViewById(R.id.et_recent_duration);
        etLastMonthDistance = (EditText) findViewById(R.id.et_last_month_distance);
        btnNextStep = (Button) findViewById(R.id.btn_next_step);
        // One watcher serves all three fields, and only afterTextChanged does any work.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update();
            }
        };
        etRecentDistance.addTextChangedListener(watcher);
        etRecentDuration.addTextChangedListener(watcher);
        etLastMonthDistance.addTextChangedListener(watcher);
        btnNextStep.setOnClickListener(v -> next());
    }

    /**
     * Empty or unparsable text reads as 0; a negative number parses as is, and update() then
     * treats it as no run.
     */
    private static double number(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The predicted time in seconds for a race of raceKm, from a run of km kilometres in seconds. */
    static long predict(double km, double seconds, double raceKm) {
        // Example: 5 km in 1500 s with raceKm 10 gives a ratio of 2, and 2^1.06 ≈ 2.0849, so 1500
        // × 2.0849 ≈ 3127.4, which rounds to 3127.
        return Math.round(seconds * Math.pow(raceKm / km, 1.06));
    }

    static String format(long seconds) {
        // Example: 3127 gives 0 hours, 3127 % 3600 / 60 = 52 minutes and 3127 % 60 = 7 seconds.
        return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟" + seconds % 60 + "秒";
    }

    private void update() {
        double km = number(etRecentDistance);
        // The duration is entered in minutes and converted to seconds here.
        double seconds = number(etRecentDuration) * 60;
        boolean run = km > 0 && seconds > 0;
        double[] races = {42.195, 21.0975, 10};
        int[] views = {R.id.tv_full_marathon, R.id.tv_half_marathon, R.id.tv_ten};
        for (int i = 0; i < races.length; i++) {
            predictions[i] = run ? format(predict(km, seconds, races[i])) : null;
            ((TextView) findViewById(views[i])).setText(predictions[i]);
        }
        // Last month's distance only has to be non-empty text, so "0" or text that does not parse
        // also enables the button, and next() then sends it as 0.0.
        boolean can = run && etLastMonthDistance.getText().toString().trim().length() > 0;
        btnNextStep.setEnabled(can);
        btnNextStep.setBackgroundResource(can ? R.drawable.btn_makeplan_next : R.drawable.btn_makeplan_next_unable);
    }

    private void next() {
        startActivity(new Intent(this, MakeTrainingplanTargetA.class)
                .putExtra("recent_run_distance", String.valueOf(number(etRecentDistance)))
                .putExtra("recent_run_duration", String.valueOf(Math.round(number(etRecentDuration) * 60)))
                .putExtra("last_month_distance", String.valueOf(number(etLastMonthDistance)))
                .putExtra(Const.INTENT_KEY_TRAIN_NO, getIntent().getStringExtra(Const.INTENT_KEY_TRAIN_NO))
                .putExtra("EXPECT_DURATION", getIntent().getStringExtra("EXPECT_DURATION"))
                .putExtra("come4", getIntent().getStringExtra("come4"))
                .putExtra("fullmar", predictions[0])
                .putExtra("halfmar", predictions[1])
                .putExtra("ten", predictions[2]));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
