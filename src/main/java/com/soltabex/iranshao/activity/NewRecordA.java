/*
 * The three rows are held as display strings and parsed back only when the record is saved.
 * onCreate reads the day and fills the defaults. pop opens a sheet for one row, and apply merges
 * the sheet's chosen values into that row's string. save turns the three strings into a date, a
 * start time, seconds and kilometres for RecordPresenter.createRecord; once the record is saved,
 * UpdateTrainEvent is posted and the screen closes.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.DayRecord;
import com.soltabex.iranshao.entities.RecordsResponse;
import com.soltabex.iranshao.event.UpdateTrainEvent;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerTrainComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.mvp.presenters.RecordPresenter;
import com.soltabex.iranshao.mvp.views.RecordView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.BottomSheetUtils;
import com.soltabex.iranshao.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import javax.inject.Inject;

/**
 * A record entered by hand: its start, duration and distance, each picked on its BottomSheetUtils
 * sheet, saved to the backend. The day it was started from comes as the "day" extra.
 */
public class NewRecordA extends BaseA implements RecordView {

    @Inject RecordPresenter presenter;

    private LocalDate day;
    /**
     * True when the given day is today. It picks the start row's default and is passed to every
     * sheet.
     */
    private boolean isToday;
    /** The rows as the sheets read and write them: "今天 08:30" or "5月3日 星期五 12:00", "00:30:00", "01.00 公里". */
    private String startUi;
    private String durationUi = "00:30:00";
    private String distanceUi = "01.00 公里";
    private TextView start;
    private TextView duration;
    private TextView distance;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerTrainComponent.builder().appComponent(appComponent).activityModule(new ActivityModule(this))
                .build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_record_a);
        AppBarUtil.initAppBar(this, getString(R.string.record_title));
        presenter.attachView(this);
        // The extra must be in LocalDate's ISO year-month-day form, or parse throws.
        day = LocalDate.parse(getIntent().getStringExtra("day"));
        isToday = day.equals(LocalDate.now());
        LocalTime now = LocalTime.now();
        // Today starts at the current hour and minute; any other day starts at its label and
        // 12:00.
        startUi = isToday ? String.format("今天 %02d:%02d", now.getHour(), now.getMinute()) : dayLabel(day) + " 12:00";
        start = (TextView) findViewById(R.id.recordStart);
        duration = (TextView) findViewById(R.id.recordDuration);
        distance = (TextView) findViewById(R.id.recordDistance);
        start.setOnClickListener(v -> pop(BottomSheetUtils.MODE_DATE, startUi));
        duration.setOnClickListener(v -> pop(BottomSheetUtils.MODE_TIME, durationUi));
        distance.setOnClickListener(v -> pop(BottomSheetUtils.MODE_DISTANCE, distanceUi));
        findViewById(R.id.recordSave).setOnClickListener(v -> save());
        showRows();
    }

    /** The day as the start sheet names it, e.g. "5月3日 星期五". */
    private static String dayLabel(LocalDate date) {
        return date.getMonthValue() + "月" + date.getDayOfMonth() + "日 星期"
                + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1);
    }

    private void showRows() {
        start.setText(startUi);
        duration.setText(durationUi);
        distance.setText(distanceUi);
    }

    private void pop(int mode, String ui) {
        new BottomSheetUtils(this, day, isToday, mode, ui, new BottomSheetUtils.SheetListener() {
            @Override
            public void onSheetOkListen(String[] data) {
                apply(mode, data);
            }

            @Override
            public void onSheetNotOKListen(String data) {
            }
        }).pop();
    }

    /** A wheel stopped: its slot of data replaces that part of the row; slots still null keep theirs. */
    private void apply(int mode, String[] data) {
        if (mode == BottomSheetUtils.MODE_DATE) {
            // The last space is used because the day part may itself hold a space before its
            // weekday. For example, "今天 08:30" with data {null, "09", null} becomes "今天 09:30".
            int space = startUi.lastIndexOf(' ');
            String[] hhmm = startUi.substring(space + 1).split(":");
            startUi = pick(data[0], startUi.substring(0, space)) + " " + pick(data[1], hhmm[0]) + ":" + pick(data[2], hhmm[1]);
        } else if (mode == BottomSheetUtils.MODE_TIME) {
            String[] parts = durationUi.split(":");
            // Slots are stripped of non-digit characters first. For example, "00:30:00" with data
            // {null, "45", null} becomes "00:45:00".
            durationUi = pick(digits(data[0]), parts[0]) + ":" + pick(digits(data[1]), parts[1]) + ":" + pick(digits(data[2]), parts[2]);
        } else if (mode == BottomSheetUtils.MODE_DISTANCE) {
            // The dot is escaped because split takes a regular expression. "01.00 公里" splits into
            // "01" and "00", and data {"05", null} then gives "05.00 公里".
            String[] parts = distanceUi.replace(" 公里", "").split("\\.");
            distanceUi = pick(data[0], parts[0]) + "." + pick(data[1], parts[1]) + " 公里";
        }
        showRows();
    }

    private static String pick(String chosen, String current) {
        return chosen != null ? chosen : current;
    }

    private static String digits(String value) {
        return value == null ? null : value.replaceAll("[^0-9]", "");
    }

    private void save() {
        int space = startUi.lastIndexOf(' ');
        String label = startUi.substring(0, space);
        LocalDate recordDay;
        // Today's label means the current date, and the passed day's own label keeps that day and
        // its year. Any other label is read as a month and day in the current year.
        if ("今天".equals(label)) {
            recordDay = LocalDate.now();
        } else if (label.equals(dayLabel(day))) {
            recordDay = day;
        } else {
            // For example, "5月3日 星期五" is cut before "日" to "5月3", which splits into month 5 and
            // day 3.
            String[] md = label.substring(0, label.indexOf('日')).split("月");
            recordDay = LocalDate.of(LocalDate.now().getYear(), Integer.parseInt(md[0]), Integer.parseInt(md[1]));
        }
        String[] hms = durationUi.split(":");
        // For example, "01:02:03" gives 1 * 3600 + 2 * 60 + 3 = 3723 seconds.
        long seconds = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        double km = Double.parseDouble(distanceUi.replace(" 公里", ""));
        // The start time sent is the part after the last space, such as "08:30", and the record is
        // marked "manual".
        presenter.createRecord(recordDay.toString(), startUi.substring(space + 1), seconds, km, "manual");
    }

    @Override
    public void recordSaved(DayRecord record) {
        ToastUtils.show(this, getString(R.string.record_saved));
        // Posted on the default EventBus so its subscribers learn that a record was added before
        // this screen closes.
        EventBus.getDefault().post(new UpdateTrainEvent());
        finish();
    }

    @Override
    public void showRecords(RecordsResponse response) {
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
