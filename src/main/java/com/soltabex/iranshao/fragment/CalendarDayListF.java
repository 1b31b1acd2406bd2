/*
 * Shows one day's page. onCreateView gets the page's LocalDate from the host presenter by the
 * "position" argument, then builds the title, the back-to-today button, the plan line and a
 * records list with a footer. onViewCreated asks the presenter for the day's records, with this
 * fragment as the DayRecordView. showDayRecords fills the shared records list behind the adapter
 * and keeps the response for the plan queries. The host activity must implement CalendarView,
 * because host() casts to it. checkTrainFinish can run before any response arrives; it then sets a
 * flag that showDayRecords consumes once.
 */
package com.soltabex.iranshao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseRefreshF;
import com.soltabex.iranshao.customView.RunningData;
import com.soltabex.iranshao.entities.DayRecord;
import com.soltabex.iranshao.entities.DayRecordResponse;
import com.soltabex.iranshao.entities.RecordsResponse;
import com.soltabex.iranshao.mvp.presenters.CalendarPresenter;
import com.soltabex.iranshao.mvp.views.CalendarView;
import com.soltabex.iranshao.mvp.views.DayRecordView;
import com.soltabex.iranshao.utils.Router;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;

/**
 * One day page of the train tab: the day's records from the backend, each with a delete button,
 * the followed plan's training for the day, and a way back to today. New records and runs start
 * from the shown day.
 */
public class CalendarDayListF extends BaseRefreshF implements DayRecordView {

    /**
     * Null until onCreateView, which is why updateDayRecord and deleteRecord check it.
     */
    private LocalDate day;
    /**
     * The last response loaded; null until the first showDayRecords, and getCanFollowPlan and
     * checkTrainFinish read it.
     */
    private DayRecordResponse response;
    /**
     * Set when checkTrainFinish runs before any response; the next showDayRecords clears it and
     * runs the check once.
     */
    private boolean finishCheckPending;
    /**
     * The adapter's backing list; it is changed in place, so each change needs
     * notifyDataSetChanged, done in showRecordCount.
     */
    private final ArrayList<DayRecord> records = new ArrayList<>();
    private ArrayAdapter<DayRecord> adapter;
    private TextView footer;
    private TextView planDay;

    public static CalendarDayListF newInstance(int position) {
        CalendarDayListF f = new CalendarDayListF();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    private CalendarView host() {
        return (CalendarView) getActivity();
    }

    private CalendarPresenter presenter() {
        return host().getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title uses the ISO day of week, 1 for Monday through 7 for Sunday, minus one as an
        // index into the weekday characters, so Sunday's 7 picks the last one.
        day = presenter().getDayOfPage(getArguments().getInt("position"));
        View v = inflater.inflate(R.layout.calendar_day_list_f, container, false);
        ((TextView) v.findViewById(R.id.dayTitle)).setText(day + " 星期" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1));
        View backToday = v.findViewById(R.id.backToday);
        // The button is shown only on pages that are not today.
        backToday.setVisibility(day.equals(presenter().getToday()) ? View.GONE : View.VISIBLE);
        backToday.setOnClickListener(view -> host().backToday());
        planDay = (TextView) v.findViewById(R.id.planDay);
        ListView list = (ListView) v.findViewById(R.id.records);
        footer = (TextView) inflater.inflate(R.layout.train_day_footer, list, false);
        // isSelectable is false, so the footer only shows the count and takes no clicks.
        list.addFooterView(footer, null, false);
        adapter = new ArrayAdapter<DayRecord>(getActivity(), R.layout.item_day_record, R.id.recordText, records) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or recycles the row and sets toString text; the next
                // lines overwrite that text with describe.
                View row = super.getView(position, convertView, parent);
                DayRecord record = getItem(position);
                ((TextView) row.findViewById(R.id.recordText)).setText(describe(record));
                // The listener is set again on each bind because rows are recycled across
                // positions.
                row.findViewById(R.id.recordDelete).setOnClickListener(view -> presenter().deleteRecord(record));
                return row;
            }
        };
        list.setAdapter(adapter);
        return v;
    }

    private static String describe(DayRecord record) {
        // "run".equals also accepts a null kind, which then falls to " 记录 "; any kind other than
        // "run" is labelled as a record.
        return record.start_time + ("run".equals(record.kind) ? " 跑步 " : " 记录 ")
                + RunningData.getDoubleResult(record.distance) + "公里 " + RunningData.getTimeResult(record.duration);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateDayRecord();
    }

    public LocalDate getDay() {
        return day;
    }

    public void updateDayRecord() {
        updateDayRecord("");
    }

    /** Reloads the records when the changed day is this page's day ("" for any). */
    public void updateDayRecord(String changeActivityDate) {
        // day.toString() is ISO yyyy-MM-dd, so a non-empty changeActivityDate must use that format
        // to match.
        if (getActivity() != null && day != null && ("".equals(changeActivityDate) || day.toString().equals(changeActivityDate))) {
            presenter().dayRecords(day, this);
        }
    }

    @Override
    public void showDayRecords(DayRecordResponse response) {
        // The response is kept even when detached, so getCanFollowPlan and getTrainPlanId still
        // see the latest answer.
        this.response = response;
        if (getActivity() == null) {
            return;
        }
        records.clear();
        records.addAll(response.records);
        showRecordCount();
        // A non-empty plan_day makes this read train_plan.name, so such responses must also carry
        // train_plan.
        planDay.setText(response.plan_day == null || response.plan_day.isEmpty() ? ""
                : response.train_plan.name + "：" + response.plan_day + (response.video == null ? "" : "  ▶ " + response.video.name));
        // Passing null clears a click left from an earlier response that had a video.
        planDay.setOnClickListener(response.video == null ? null : view -> host().requestStorage(response.video));
        if (finishCheckPending) {
            finishCheckPending = false;
            checkTrainFinish();
        }
    }

    private void showRecordCount() {
        adapter.notifyDataSetChanged();
        // An empty list shows the no-records text; otherwise the count is formatted into the
        // string resource.
        footer.setText(records.isEmpty() ? getString(R.string.train_no_records)
                : getString(R.string.train_records_count, records.size()));
    }

    @Override
    public void showRecords(RecordsResponse response) {
    }

    @Override
    public void onError(String msg) {
    }

    /** Takes the record off this page when it was of this page's day. */
    public void deleteRecord(String changeActivityDate, String key) {
        // adapter is null until onCreateView, so deletes that arrive before the view exists are
        // ignored.
        if (day == null || !day.toString().equals(changeActivityDate) || adapter == null) {
            return;
        }
        // Only the first record with a matching id is removed, then the loop stops.
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).id.equals(key)) {
                records.remove(i);
                showRecordCount();
                return;
            }
        }
    }

    public boolean getCanFollowPlan() {
        return response != null && response.train_plan != null;
    }

    public String getTrainPlanId() {
        // An empty string stands for no followed plan.
        return getCanFollowPlan() ? response.train_plan.id : "";
    }

    public void createRecord() {
        // The new record screen gets this page's day in ISO form.
        Router.toNewRecordA(getActivity(), day.toString());
    }

    public void createRunning() {
        Router.toRunningA(getActivity());
    }

    /** When the followed plan has come to its end and that was not yet dealt with, the host shows its summary. */
    public void checkTrainFinish() {
        if (response == null) {
            finishCheckPending = true;
            return;
        }
        if (getCanFollowPlan()) {
            // The answer can arrive after the fragment is detached, so the callback checks
            // getActivity before it touches the host.
            presenter().trainPlanFinished(getTrainPlanId(), id -> {
                if (getActivity() != null && !host().checkTrainPlanFinish(id)) {
                    host().showTrainFinish(id);
                }
            });
        }
    }
}
