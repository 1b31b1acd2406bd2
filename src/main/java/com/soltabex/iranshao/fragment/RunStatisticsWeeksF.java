/*
 * Statistics page for the current week. from() moves today back to its Monday, and period() labels
 * the range from that Monday to today.
 */
package com.soltabex.iranshao.fragment;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

/**
 * This week's figures, from Monday.
 */
public class RunStatisticsWeeksF extends RunStatisticsF {

    public static RunStatisticsWeeksF newInstance(String firstExerciseDate, String today) {
        return with(new RunStatisticsWeeksF(), firstExerciseDate, today);
    }

    @Override
    LocalDate from(LocalDate firstExerciseDate, LocalDate today) {
        // with(MONDAY) stays inside the Monday-to-Sunday week, so a Sunday goes back six days and
        // a Monday stays as it is.
        return today.with(DayOfWeek.MONDAY);
    }

    @Override
    String period(LocalDate from, LocalDate today) {
        return "本周 " + from + " 至 " + today;
    }
}
