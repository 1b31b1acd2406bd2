package com.soltabex.iranshao.utils;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

/**
 * Dates as the screens show and the backend takes them.
 */
public class DateUtils {

    /** An article day as the home list heads it, e.g. "2024-05-01" gives "5月1日". */
    public static String formDateForArticle(String day) {
        LocalDate date = LocalDate.parse(day);
        return date.getMonthValue() + "月" + date.getDayOfMonth() + "日";
    }

    /** The start of the day "yyyy-MM-dd" in the device's zone, in milliseconds since 1970. */
    public static long shortDateStrtoLong(String day) {
        return LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault())
                .toInstant().toEpochMilli();
    }

    /** Today, yyyy-MM-dd. */
    public static String today() {
        return LocalDate.now().toString();
    }
}
