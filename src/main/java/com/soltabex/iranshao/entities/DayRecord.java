package com.soltabex.iranshao.entities;

/**
 * One training record of a day: a run tracked by the run screen ("run") or entered by hand
 * ("manual"). duration is in seconds, distance in kilometres, start_time is "HH:mm".
 */
public class DayRecord {

    public String id;
    public String day;
    public String start_time;
    public long duration;
    public double distance;
    public String kind;
}
