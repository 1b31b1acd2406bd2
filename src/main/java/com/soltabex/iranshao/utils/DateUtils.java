package com.soltabex.iranshao.utils;

/**
 * Dates as the screens show and the backend takes them.
 */
public class DateUtils {

    // == main screen ==



    // == train tab ==

    /** The start of the day "yyyy-MM-dd" in the device's zone, in milliseconds since 1970. */
    public static long shortDateStrtoLong(String day) {
        return org.threeten.bp.LocalDate.parse(day).atStartOfDay(org.threeten.bp.ZoneId.systemDefault())
                .toInstant().toEpochMilli();
    }



    // == plans, statistics and tools ==



}
