package com.soltabex.iranshao.utils;

/**
 * Dates as the screens show and the backend takes them.
 */
public class DateUtils {

    // == main screen ==



    // == train tab ==



    // == plans, statistics and tools ==



}
