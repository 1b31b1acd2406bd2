/*
 * Holds the latest readings of a run and turns each into a colored SpannableStringBuilder for
 * display. updateData replaces all readings at once and derives calories from distance. Each
 * get...Show method returns a fixed placeholder in the default color while its value is zero, and
 * the formatted value in the running color otherwise. The static helpers format seconds as
 * hh:mm:ss, pace seconds as minutes and seconds, and doubles to two decimals.
 */
package com.soltabex.iranshao.customView;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RunningData {
    private double
            distance = 0d,
            cal = 0d;
    private Long times = 0l;
    private int pace,
            gpsState;
    /**
     * The same span objects are reused for every builder returned by the get...Show methods.
     */
    private ForegroundColorSpan defuatColor, runningColor;

    public RunningData(ForegroundColorSpan defaultColor, ForegroundColorSpan runningColor) {
        this.defuatColor = defaultColor;
        this.runningColor = runningColor;
    }

    // 热量 = 57.5 x 距离 x 1.036
    public void updateData(double distance, int pace, Long times, int gpsState) {
        this.distance = distance;
        this.pace = pace;
        this.times = times;
        this.gpsState = gpsState;
        // With distance 2.0 this gives 57.5 * 2.0 * 1.036 = 119.14; setDistance alone does not
        // recompute cal.
        this.cal = 57.5 * distance * 1.036;
    }

    public SpannableStringBuilder getDistanceShow() {
        SpannableStringBuilder ssb;
        String dis;
        if (distance == 0.0) {
            dis = "0.00";
            ssb = new SpannableStringBuilder(dis);
            ssb.setSpan(defuatColor, 0, dis.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            dis = getDoubleResult(getDistance());
            ssb = new SpannableStringBuilder(dis);
            ssb.setSpan(runningColor, 0, dis.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    public SpannableStringBuilder getTimesShow() {
        SpannableStringBuilder ssb;
        String ti;
        if (getTimes() == 0l) {
            ti = "00:00:00";
            ssb = new SpannableStringBuilder(ti);
            ssb.setSpan(defuatColor, 0, ti.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            ti = getTimeResult(getTimes());
            ssb = new SpannableStringBuilder(ti);
            ssb.setSpan(runningColor, 0, ti.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    public SpannableStringBuilder getPaceShow() {
        SpannableStringBuilder ssb;
        String pa;
        if (pace == 0) {
            pa = "00'00''";
            ssb = new SpannableStringBuilder(pa);
            ssb.setSpan(defuatColor, 0, pa.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            pa = RunningData.getPaceResult(getPace());
            ssb = new SpannableStringBuilder(pa);
            ssb.setSpan(runningColor, 0, pa.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    public SpannableStringBuilder getCalShow() {
        SpannableStringBuilder ssb;
        String cc;
        if (cal == 0.0) {
            cc = "0";
            ssb = new SpannableStringBuilder(cc);
            ssb.setSpan(defuatColor, 0, cc.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            cc = RunningData.getDoubleResult(getCal());
            ssb = new SpannableStringBuilder(cc);
            ssb.setSpan(runningColor, 0, cc.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Long getTimes() {
        return times;
    }

    public void setTimes(Long times) {
        this.times = times;
    }

    public double getCal() {
        return cal;
    }

    /**
     * Takes an int, so a value set this way has no fraction; updateData sets cal as a double.
     */
    public void setCal(int cal) {
        this.cal = cal;
    }

    /**
     * Splits seconds into hours, minutes and seconds and pads each under 10 with a zero: 3725
     * gives 1 h, 2 min, 5 s, so "01:02:05". Hours above 99 print with more digits, and negative
     * parts are left unpadded.
     */
    public static String getTimeResult(Long time) {
        Long h = time / 3600;
        Long m = (time - (h * 3600)) / 60;
        Long s = (time - (60 * m) - (h * 3600));
        String hh, mm, ss;
        if (s >= 0 && s <= 9) {
            ss = "0" + s;
        } else {
            ss = s + "";
        }
        if (m >= 0 && m <= 9) {
            mm = "0" + m;
        } else {
            mm = m + "";
        }
        if (h >= 0 && h <= 9) {
            hh = "0" + h;
        } else {
            hh = h + "";
        }
        return hh + ":" + mm + ":" + ss;
    }

    /**
     * Pace is in seconds: 365 gives 6 minutes 5 seconds, shown as 06'05''; minutes of 10 or more
     * are not padded, so 725 gives 12'05''.
     */
    public static String getPaceResult(int pace) {
        int m = pace / 60;
        int s = pace - (m * 60);
        if (m >= 0 && m <= 9) {
            if (s >= 0 && s <= 9)
                return "0" + m + "'0" + s + "''";
            else
                return "0" + m + "'" + s + "''";

        } else {
            if (s >= 0 && s <= 9)
                return m + "'0" + s + "''";
            else
                return m + "'" + s + "''";
        }
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so 2.675 becomes 2.67 rather than 2.68;
     * converting back through doubleValue drops trailing zeros, so 1.5 prints as "1.5", not
     * "1.50".
     */
    public static String getDoubleResult(Double dbl) {
        BigDecimal bg = new BigDecimal(dbl).setScale(2, RoundingMode.HALF_UP);
        return bg.doubleValue() + "";
    }

    public int getGpsState() {
        return gpsState;
    }

    @Override
    public String toString() {
        return "RunningData{" +
                "distance=" + distance +
                ", times=" + times +
                ", cal=" + cal +
                ", pace=" + pace +
                '}';
    }
}
