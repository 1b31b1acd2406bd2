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
import com.soltabex.iranshao.mvp.presenters.CalendarPresenter;
import com.soltabex.iranshao.mvp.views.CalendarView;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;

/**
 * One page of the week strip that stands in for the calendar once it has scrolled away: seven
 * CalendarButton cells, Monday first. Swiping it moves the selected day by a week; tapping a
 * cell selects that day.
 */
public class WeekF extends BaseRefreshF {

    private int position;
    private boolean show;
    private final ArrayList<LocalDate> days = new ArrayList<>();
    private final CalendarButton[] cells = new CalendarButton[7];

    public static WeekF newInstance(int position) {
        WeekF f = new WeekF();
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
        position = getArguments().getInt("position");
        LinearLayout week = (LinearLayout) inflater.inflate(R.layout.week_f, container, false);
        for (int i = 0; i < 7; i++) {
            cells[i] = new CalendarButton(getActivity());
            week.addView(cells[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            final int index = i;
            cells[i].setClick(v -> select(days.get(index)));
        }
        return week;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showWeek();
        show = false;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /** Shows this page's own week. */
    public void showWeek() {
        ArrayList<LocalDate> week = new ArrayList<>();
        LocalDate monday = presenter().getWeekOfPage(position);
        for (int i = 0; i < 7; i++) {
            week.add(monday.plusDays(i));
        }
        showWeek(week);
    }

    /** Shows these seven days, as the calendar's selected row hands them over. */
    public void showWeek(ArrayList<LocalDate> data) {
        show = true;
        days.clear();
        days.addAll(data);
        for (int i = 0; i < 7 && cells[i] != null; i++) {
            cells[i].setDay(days.get(i));
        }
        updateWeekSelectedData();
    }

    public void updateWeekSelectedData() {
        if (getActivity() == null || days.isEmpty()) {
            return;
        }
        LocalDate selected = presenter().getSelectedDayOfMonth();
        for (int i = 0; i < 7; i++) {
            cells[i].setDaySelected(days.get(i).equals(selected));
        }
    }

    /** The same once the pager has settled on its new page. */
    public void updateWeekSelectedDataDelay() {
        if (getView() != null) {
            getView().postDelayed(this::updateWeekSelectedData, 100);
        }
    }

    private void select(LocalDate day) {
        host().seekToSomeDay(presenter().getDayOffset(day), day);
    }

    /** The user swiped the strip by direction weeks: the selected day moves as far. */
    public void weekScrollByUser(int direction) {
        LocalDate day = presenter().getSelectedDayOfMonth().plusWeeks(direction);
        host().seekToSomeDay(presenter().getDayOffset(day), day);
    }

    /**
     * The day list moved (a swipe, or the calendar moving it) and the selected day with it: the
     * strip follows, turning to the next week (and the calendar to the next month) when the day
     * left them.
     */
    public void dayViewpagerScrolled(int dayPosition, int direction, boolean monthChange) {
        LocalDate selected = presenter().getSelectedDayOfMonth();
        if (monthChange || presenter().getWeekOffset(selected) != position - 512) {
            host().seekToSomeDay(presenter().getDayOffset(selected), selected);
        } else {
            updateWeekSelectedData();
        }
    }
}
