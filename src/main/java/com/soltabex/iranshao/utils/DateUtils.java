package com.soltabex.iranshao.utils;

import org.threeten.bp.LocalDate;

/**
 * Dates as the screens show and the backend takes them.
 */
public class DateUtils {

    // == main screen ==

    /** An article day as the home list heads it, e.g. "2024-05-01" gives "5月1日". */
    public static String formDateForArticle(String day) {
        LocalDate date = LocalDate.parse(day);
        return date.getMonthValue() + "月" + date.getDayOfMonth() + "日";
    }


    // == train tab ==

    /** The start of the day "yyyy-MM-dd" in the device's zone, in milliseconds since 1970. */
    public static long shortDateStrtoLong(String day) {
        return org.threeten.bp.LocalDate.parse(day).atStartOfDay(org.threeten.bp.ZoneId.systemDefault())
                .toInstant().toEpochMilli();
    }



    // == plans, statistics and tools ==

    /** Today, yyyy-MM-dd. */
    public static String today() {
        return org.threeten.bp.LocalDate.now().toString();
    }


}
