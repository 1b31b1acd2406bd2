/*
 * Shows the user's records as a plain list. onCreate attaches this screen to the injected
 * RecordPresenter and asks it for records. Its answer comes back through the RecordView callbacks:
 * showRecords() builds one text row per record, sums the distances, and sets the summary title and
 * a new adapter, while onError() shows a toast.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.customView.RunningData;
import com.soltabex.iranshao.entities.DayRecord;
import com.soltabex.iranshao.entities.RecordsResponse;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerTrainComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.mvp.presenters.RecordPresenter;
import com.soltabex.iranshao.mvp.views.RecordView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.ToastUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The user's records from the backend, newest first, with their count and total distance.
 */
public class RunHistoryA extends BaseA implements RecordView {

    @Inject RecordPresenter presenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerTrainComponent.builder().appComponent(appComponent).activityModule(new ActivityModule(this))
                .build().inject(this);
    }

    /**
     * Protected so that a subclass can give the screen a different title.
     */
    protected String title() {
        return getString(R.string.history_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_list_a);
        AppBarUtil.initAppBar(this, title());
        presenter.attachView(this);
        presenter.records();
    }

    @Override
    public void showRecords(RecordsResponse response) {
        ArrayList<String> rows = new ArrayList<>();
        double total = 0;
        // response.records must not be null; rows keep the order in which the records were
        // received.
        for (DayRecord record : response.records) {
            total += record.distance;
            // A row is the day, the start time, a label (跑步 for kind "run", 记录 for anything else),
            // the distance from getDoubleResult followed by 公里, and the duration from
            // getTimeResult.
            rows.add(record.day + " " + record.start_time + ("run".equals(record.kind) ? " 跑步 " : " 记录 ")
                    + RunningData.getDoubleResult(record.distance) + "公里 " + RunningData.getTimeResult(record.duration));
        }
        ((TextView) findViewById(R.id.listTitle)).setText(getString(R.string.history_summary, rows.size(), RunningData.getDoubleResult(total)));
        ((ListView) findViewById(R.id.listItems)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void recordSaved(DayRecord record) {
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
