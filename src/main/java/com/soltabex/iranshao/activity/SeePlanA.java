/*
 * Shows the weeks of one followed training plan as a plain list. The screen's own Dagger component
 * injects userPresenter. onCreate attaches this screen as the presenter's week view and asks for
 * the weeks of the plan whose id came in the "train_plan_id" extra. show is this screen's
 * TrainPlanWeeksView callback: it puts the plan's name in the title and builds one multi-line text
 * row per week.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.RecordsResponse;
import com.soltabex.iranshao.entities.TrainPlansWeeksResponse;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerTrainComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.mvp.presenters.UserPresenter;
import com.soltabex.iranshao.mvp.views.TrainPlanWeeksView;
import com.soltabex.iranshao.utils.AppBarUtil;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * A followed plan's weeks from the backend (the "train_plan_id" extra), each with its days'
 * trainings, done ones ticked.
 */
public class SeePlanA extends BaseA implements TrainPlanWeeksView {

    @Inject UserPresenter userPresenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // BaseA calls this from its onCreate, so userPresenter is injected only once the super
        // call below has returned.
        DaggerTrainComponent.builder().appComponent(appComponent).activityModule(new ActivityModule(this))
                .build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_list_a);
        AppBarUtil.initAppBar(this, getString(R.string.plan_weeks_title));
        // Both presenter calls must stay after super.onCreate, because userPresenter is still null
        // before the injection runs there.
        userPresenter.attachWeekView(this);
        userPresenter.trainPlansWeeks(getIntent().getStringExtra("train_plan_id"));
    }

    @Override
    public void show(TrainPlansWeeksResponse response) {
        ((TextView) findViewById(R.id.listTitle)).setText(response.train_plan.getName());
        ArrayList<String> rows = new ArrayList<>();
        // Each week becomes one string: the R.string.plan_week heading formatted with the week's
        // index, then one line per day. A week with two days therefore gives a three-line row.
        for (TrainPlansWeeksResponse.Week week : response.weeks) {
            StringBuilder row = new StringBuilder(getString(R.string.plan_week, week.index));
            for (RecordsResponse.PlanDay day : week.days) {
                // A day line is its day, a space and its title, with " ✓" appended only when done
                // is true.
                row.append('\n').append(day.day).append(' ').append(day.title).append(day.done ? " ✓" : "");
            }
            rows.add(row.toString());
        }
        ((ListView) findViewById(R.id.listItems)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing and returning true marks the up press as handled, so the app bar's up arrow
        // simply closes this screen.
        finish();
        return true;
    }
}
