/*
 * Builds one month grid. onCreateView gets the month's first day from the presenter by "position",
 * works out the Monday-based offset and the row count, and creates one CalendarButton per day of
 * the month. Each button is stored in cells at row*7+column. A cell index maps back to its date as
 * month.plusDays(index - offset), and both updateCalendarSelected and showRecords rely on that
 * mapping. onViewCreated applies the selection and asks the presenter for the month's records;
 * showRecords then marks each cell. The selected day lives in the presenter, and select reports a
 * move to the host as a day difference.
 */
package com.soltabex.iranshao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseRefreshF;
import com.soltabex.iranshao.customView.CalendarButton;
import com.soltabex.iranshao.entities.DayRecord;
import com.soltabex.iranshao.entities.DayRecordResponse;
import com.soltabex.iranshao.entities.RecordsResponse;
import com.soltabex.iranshao.mvp.presenters.CalendarPresenter;
import com.soltabex.iranshao.mvp.views.CalendarView;
import com.soltabex.iranshao.mvp.views.DayRecordView;
import com.soltabex.iranshao.utils.ScreenUtils;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;

/**
 * One month page of the train tab's calendar: rows of CalendarButton cells from Monday to Sunday,
 * with the days that have records and the followed plan's days marked. Tapping a day selects it.
 */
public class CalendarF extends BaseRefreshF implements DayRecordView {

    private LocalDate month;
    private int offset;
    private int rowCount;
    /**
     * 42 is six rows of seven; slots outside the month stay null and the loops skip them.
     */
    private final CalendarButton[] cells = new CalendarButton[42];

    public static CalendarF newInstance(int position) {
        CalendarF f = new CalendarF();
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
        month = presenter().getMonthOfPage(getArguments().getInt("position"));
        // month is expected to be the 1st, so this counts the blank cells before it: 0 for Monday
        // up to 6 for Sunday.
        offset = month.getDayOfWeek().getValue() - 1;
        // Rounds up to whole weeks. A 31-day month starting on Sunday gives (6+31+6)/7 = 6 rows; a
        // 28-day month starting on Monday gives (0+28+6)/7 = 4.
        rowCount = (offset + month.lengthOfMonth() + 6) / 7;
        LinearLayout rows = (LinearLayout) inflater.inflate(R.layout.calendar_f, container, false);
        // Six-row months get 50 dp rows instead of 60.
        int rowHeight = ScreenUtils.dp2px(getActivity(), isSixRow() ? 50 : 60);
        for (int r = 0; r < rowCount; r++) {
            LinearLayout row = new LinearLayout(getActivity());
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            for (int c = 0; c < 7; c++) {
                CalendarButton cell = new CalendarButton(getActivity());
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                // With offset 2, cell 0 gives plusDays(-2), a day of the previous month, so that
                // cell is hidden and left out of cells.
                LocalDate day = month.plusDays(r * 7 + c - offset);
                if (day.getMonthValue() != month.getMonthValue()) {
                    cell.setVisibility(View.INVISIBLE);
                    continue;
                }
                cells[r * 7 + c] = cell;
                cell.setDay(day);
                cell.setDayEnable(true);
                // Each lambda captures its own day, so a tap selects that cell's date.
                cell.setClick(v -> select(day));
            }
        }
        return rows;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateData("");
    }

    private void select(LocalDate day) {
        // The difference is between presenter day offsets, so the host can move its day pager by
        // that many pages; this page's highlight is then refreshed at once.
        int diff = presenter().getDayOffset(day) - presenter().getDayOffset(presenter().getSelectedDayOfMonth());
        host().calendarSelectedChange(diff);
        updateCalendarSelected();
    }

    public LocalDate getMonth() {
        return month;
    }

    public boolean isSixRow() {
        return rowCount == 6;
    }

    /** The row of the selected day, or -1 when it is in another month. */
    public int getSelectedRow() {
        LocalDate selected = presenter().getSelectedDayOfMonth();
        // Also -1 before onCreateView, while month is still null.
        if (month == null || selected == null || !selected.withDayOfMonth(1).equals(month)) {
            return -1;
        }
        // With offset 2, the 10th gives (2+9)/7 = 1, the second row.
        return (offset + selected.getDayOfMonth() - 1) / 7;
    }

    /** The seven days, Monday first, of the selected day's week. */
    public ArrayList<LocalDate> getSelectedRowData() {
        ArrayList<LocalDate> days = new ArrayList<>();
        // The week can start in the previous month or run into the next one; these days are not
        // limited to this page.
        LocalDate monday = CalendarPresenter.weekStart(presenter().getSelectedDayOfMonth());
        for (int i = 0; i < 7; i++) {
            days.add(monday.plusDays(i));
        }
        return days;
    }

    public void updateCalendarSelected() {
        if (getActivity() == null || month == null) {
            return;
        }
        LocalDate selected = presenter().getSelectedDayOfMonth();
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] != null) {
                // Index back to date, the inverse of the placement in onCreateView.
                cells[i].setDaySelected(month.plusDays(i - offset).equals(selected));
            }
        }
    }

    /** The selection again, and the marks reloaded when the changed day is in this month ("" for any). */
    public void updateData(String changeActivityDate) {
        updateCalendarSelected();
        updateDataIgnoreSelected(changeActivityDate);
    }

    public void updateDataIgnoreSelected(String changeActivityDate) {
        if (getActivity() == null || month == null) {
            return;
        }
        // month.toString() is yyyy-MM-dd, so its first 8 characters "yyyy-MM-" make a prefix that
        // matches any day of this month.
        if ("".equals(changeActivityDate) || changeActivityDate.startsWith(month.toString().substring(0, 8))) {
            // Asks for the records from the 1st through the month's last day.
            presenter().records(month, month.plusMonths(1).minusDays(1), this);
        }
    }

    @Override
    public void showRecords(RecordsResponse response) {
        if (getActivity() == null) {
            return;
        }
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] == null) {
                continue;
            }
            String day = month.plusDays(i - offset).toString();
            boolean exercise = false;
            // The loop goes through every record with no early exit; |= keeps the flag true once
            // any record matches.
            for (DayRecord record : response.records) {
                exercise |= day.equals(record.day);
            }
            boolean planDay = false;
            boolean done = false;
            if (response.plan_days != null) {
                for (RecordsResponse.PlanDay plan : response.plan_days) {
                    // When a day appears more than once, the last matching plan entry decides
                    // done.
                    if (day.equals(plan.day)) {
                        planDay = true;
                        done = plan.done;
                    }
                }
            }
            // The fourth flag is always false on this page.
            cells[i].setDayState(exercise, planDay, done, false);
        }
    }

    @Override
    public void showDayRecords(DayRecordResponse response) {
    }

    @Override
    public void onError(String msg) {
    }
}
