package com.soltabex.iranshao.entities;

/**
 * The app's fixed keys and picker values.
 */
public class Const {

    // == train tab ==



    // == plans, statistics and tools ==

    /** The plan's train number: T (10 km), H (half marathon) or M (marathon). */
    public static final String INTENT_KEY_TRAIN_NO = "train_no";

    /** The target time's wheels: hours, minutes, seconds. */
    public static final String[] hh = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    public static final String[] mm = sixty();
    public static final String[] ss = sixty();

    /** A distance's wheels: whole kilometres and tenths. */
    public static final String[] d1 = range(0, 100);
    public static final String[] d2 = range(0, 10);

    private static String[] sixty() {
        return range(0, 60);
    }

    private static String[] range(int from, int to) {
        String[] items = new String[to - from];
        for (int i = from; i < to; i++) {
            items[i - from] = String.valueOf(i);
        }
        return items;
    }


}
