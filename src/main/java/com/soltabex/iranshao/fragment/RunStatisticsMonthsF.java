/*
 * Statistics page for the current month. from() ignores the first exercise date and starts on day
 * one of today's month, and period() labels the range by year and month.
 */
package com.soltabex.iranshao.fragment;

import org.threeten.bp.LocalDate;

/**
 * This month's figures, from its first day.
 */
public class RunStatisticsMonthsF extends RunStatisticsF {

    public static RunStatisticsMonthsF newInstance(String firstExerciseDate, String today) {
        return with(new RunStatisticsMonthsF(), firstExerciseDate, today);
    }

    @Override
    LocalDate from(LocalDate firstExerciseDate, LocalDate today) {
        // withDayOfMonth keeps the year and month, so today the 17th gives the 1st of that same
        // month.
        return today.withDayOfMonth(1);
    }

    @Override
    String period(LocalDate from, LocalDate today) {
        return today.getYear() + "年" + today.getMonthValue() + "月";
    }
}
