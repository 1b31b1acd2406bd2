/*
 * Statistics page covering everything. from() starts the range at the user's first exercise date,
 * ignoring today, and period() shows that start date.
 */
package com.soltabex.iranshao.fragment;

import org.threeten.bp.LocalDate;

/**
 * All the figures, from the user's first exercise day.
 */
public class RunStatisticsTotalF extends RunStatisticsF {

    public static RunStatisticsTotalF newInstance(String firstExerciseDate, String today) {
        return with(new RunStatisticsTotalF(), firstExerciseDate, today);
    }

    @Override
    LocalDate from(LocalDate firstExerciseDate, LocalDate today) {
        return firstExerciseDate;
    }

    @Override
    String period(LocalDate from, LocalDate today) {
        // LocalDate prints as ISO year-month-day, so the label is 自, then that date, then 起.
        return "自 " + from + " 起";
    }
}
