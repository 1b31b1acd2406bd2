/*
 * Limits the period to today alone: from ignores the first exercise date and returns today, and
 * the label is 今天 followed by today's ISO date.
 */
package com.soltabex.iranshao.fragment;

import org.threeten.bp.LocalDate;

/**
 * Today's figures.
 */
public class RunStatisticsDayF extends RunStatisticsF {

    public static RunStatisticsDayF newInstance(String firstExerciseDate, String today) {
        return with(new RunStatisticsDayF(), firstExerciseDate, today);
    }

    @Override
    LocalDate from(LocalDate firstExerciseDate, LocalDate today) {
        return today;
    }

    @Override
    String period(LocalDate from, LocalDate today) {
        return "今天 " + today;
    }
}
