/*
 * Base for the statistics tabs: each subclass picks the first day and the label of its period, and
 * its factory passes the first exercise date and today through with. onCreateView parses both ISO
 * dates, shows the label and asks RunStatisticsA's presenter for the totals from that day to
 * today. The presenter answers through showPeriod or periodShowErr. The host activity must be
 * RunStatisticsA.
 */
package com.soltabex.iranshao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.activity.RunStatisticsA;
import com.soltabex.iranshao.entities.response.RunStatisticsResponse;
import com.soltabex.iranshao.mvp.views.RunStatisticsPeriodView;
import com.soltabex.iranshao.utils.ToastUtils;

import org.threeten.bp.LocalDate;

/**
 * A tab of RunStatisticsA: the user's figures from the first day of its period to today, asked of
 * the host's presenter.
 */
public abstract class RunStatisticsF extends Fragment implements RunStatisticsPeriodView {

    private View view;

    /**
     * Both strings are later read by LocalDate.parse, so they must be ISO yyyy-MM-dd, or
     * onCreateView throws DateTimeParseException.
     */
    static <T extends RunStatisticsF> T with(T fragment, String firstExerciseDate, String today) {
        Bundle args = new Bundle();
        args.putString("first_exercise_date", firstExerciseDate);
        args.putString("today", today);
        fragment.setArguments(args);
        return fragment;
    }

    /** The first day of the period that ends today. */
    abstract LocalDate from(LocalDate firstExerciseDate, LocalDate today);

    /** The period as the tab names it. */
    abstract String period(LocalDate from, LocalDate today);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_run_statistics, container, false);
        LocalDate today = LocalDate.parse(getArguments().getString("today"));
        LocalDate from = from(LocalDate.parse(getArguments().getString("first_exercise_date")), today);
        text(R.id.tv_statistics_period, period(from, today));
        ((RunStatisticsA) getActivity()).getPresenter().getStatistics(from.toString(), today.toString(), this);
        return view;
    }

    private void text(int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    @Override
    public void showPeriod(RunStatisticsResponse response) {
        // An answer that comes before onCreateView is ignored.
        if (view == null) {
            return;
        }
        double km = response.distance;
        long seconds = response.duration;
        // Pace is seconds per kilometre, rounded; zero distance gives 0 instead of dividing by
        // zero. 3000 s over 10 km gives 300, shown as 5'00".
        long pace = km > 0 ? Math.round(seconds / km) : 0;
        text(R.id.tv_statistics_distance, String.format("%.2f 公里", km));
        text(R.id.tv_statistics_count, response.count + " 次");
        // Hours, minutes and seconds: 3725 s shows as 1:02:05.
        text(R.id.tv_statistics_duration, String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
        text(R.id.tv_statistics_pace, String.format("%d'%02d\"", pace / 60, pace % 60));
    }

    @Override
    public void periodShowErr() {
        if (getActivity() != null) {
            ToastUtils.show(getActivity(), "网络异常，请检查您的网络!");
        }
    }
}
