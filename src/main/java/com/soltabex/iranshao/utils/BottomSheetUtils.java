/*
 * Shows a bottom-sheet dialog of wheel pickers for one of three inputs chosen by mode: a day plus
 * hour and minute, a duration in hours, minutes and seconds, or a distance in two parts. pop()
 * fills each wheel from constant lists, styles it, and sets its starting index either from
 * defaults or by parsing the display string ui through getUIValue and getUIDD, then findPosition.
 * Every wheel selection writes into one shared three-slot result array and passes the whole array
 * to the SheetListener, so callers see earlier picks next to the new one. Dismissing the dialog
 * nulls the held state through clearData.
 */
package com.soltabex.iranshao.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelStraightPicker;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.entities.Const;
import com.soltabex.iranshao.rest.utils.MyLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.threeten.bp.Clock;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public class BottomSheetUtils {
    public static final int MODE_DATE = 1;
    public static final int MODE_TIME = 2;
    public static final int MODE_DISTANCE = 3;

    private Activity activity;
    /**
     * -1 matches none of the MODE_ constants; clearData puts it back to this value.
     */
    private int mode = -1;
    /**
     * One slot per wheel; slots no wheel has written yet stay null. Distance mode uses only slots
     * 0 and 1.
     */
    private String[] result = new String[3];
    private SheetListener sheetListener;
    private List<String> hhArray, mmArray;
    /**
     * date and isToday are read only by getUIValue, to build a default label in date mode when ui
     * is empty.
     */
    private LocalDate date;
    private boolean isToday;
    private List<String> hhArrayFix, mmArrayFix, ssArrayFix;
    private List<String> d1Array, d2Array;
    private ArrayList<String> dayArray;
    /**
     * Current value as a display string; parsed back into wheel positions, and in date mode may be
     * replaced by getUIValue.
     */
    private String ui;

    public List<String> getD1Array() {
        return d1Array;
    }

    public List<String> getD2Array() {
        return d2Array;
    }

    public List<String> getHhArrayFix() {
        return hhArrayFix;
    }

    public List<String> getMmArrayFix() {
        return mmArrayFix;
    }

    public List<String> getSsArrayFix() {
        return ssArrayFix;
    }

    public List<String> getHHArray() {
        return hhArray;
    }

    public ArrayList<String> getDayArray() {
        return dayArray;
    }

    public List<String> getMMArray() {
        return mmArray;
    }

    /**
     * Only stores its arguments; no arrays or views exist until pop() runs.
     */
    public BottomSheetUtils(Activity activity, LocalDate date, boolean isToday, int mode, String ui, SheetListener sheetListener) {
        this.activity = activity;
        this.mode = mode;
        this.sheetListener = sheetListener;
        this.ui = ui;
        this.date = date;
        this.isToday = isToday;
    }

    /**
     * Each branch loads its constant lists into fields first, because setData reads them back
     * through the getters, and sets the data before initPosition so the indices refer to the
     * loaded lists.
     */
    public void pop() {
        View view = null;
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);

        if (mode == MODE_DATE) {
            hhArray = Arrays.asList(Const.hhArray);
            mmArray = Arrays.asList(Const.mmArray);

            view = LayoutInflater.from(activity).inflate(R.layout.newrunrecord_bottom_start, null);
            Button submit = (Button) view.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            WheelStraightPicker dd = (WheelStraightPicker) view.findViewById(R.id.dd);
            WheelStraightPicker hh = (WheelStraightPicker) view.findViewById(R.id.hh);
            WheelStraightPicker mm = (WheelStraightPicker) view.findViewById(R.id.mm);

            // The day wheel gets a list built fresh by getDDArray rather than a stored field.
            hh.setData(getHHArray());
            mm.setData(getMMArray());
            dd.setData(getDDArray());

            hh.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolling(float deltaX, float deltaY) {

                }

                @Override
                public void onWheelSelected(int index, String data) {
                    // result becomes null after dismissal through clearData, so this check stops
                    // any later selection from calling the listener.
                    if (result != null) {
                        // In date mode the day goes to slot 0, the hour to slot 1 and the minute
                        // to slot 2.
                        result[1] = data;
                        sheetListener.onSheetOkListen(result);
                    }
                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });
            mm.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolling(float deltaX, float deltaY) {

                }

                @Override
                public void onWheelSelected(int index, String data) {
                    if (result != null) {
                        result[2] = data;
                        sheetListener.onSheetOkListen(result);
                    }
                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });
            dd.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolling(float deltaX, float deltaY) {

                }

                @Override
                public void onWheelSelected(int index, String data) {
                    if (result != null) {
                        result[0] = data;
                        sheetListener.onSheetOkListen(result);
                    }
                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });

            setStyle(hh);
            setStyle(mm);
            setLongStyle(dd);

            // This first call to getUIValue may already replace an empty ui with a built label, so
            // the test below sees that label.
            MyLogger.yLog().i("getUIValue ->" + getUIValue());
            // With an empty ui in date mode, getUIValue supplies today's time or the given date at
            // 12:00, so this branch runs only when isToday is false and date is null.
            if ("".equals(getUIValue())) {//还未设置默认为当前时间
                MyLogger.yLog().i("未设置过数值");
                int[] now = getNowDate();
                // now[0] is the day-of-year minus one, which is today's index in getDDArray; the
                // hour and minute are used as wheel indices as they are.
                initPosition(dd, now[0]);
                initPosition(hh, now[1]);
                initPosition(mm, now[2]);
            } else {
                MyLogger.yLog().i("设置过数值->" + getUIDD()[1]);
                // getUIDD is parsed again for each wheel; e.g. "今天 9:5" gives "今天", "9" and "5",
                // and findPosition pads the last two to "09" and "05".
                initPosition(dd, findPosition(getDDArray(), getUIDD()[0]));
                initPosition(hh, findPosition(getHHArray(), getUIDD()[1]));
                initPosition(mm, findPosition(getMMArray(), getUIDD()[2]));
            }
        } else if (mode == MODE_TIME) {
            hhArrayFix = Arrays.asList(Const.hhArrayFix);
            mmArrayFix = Arrays.asList(Const.mmArrayFix);
            ssArrayFix = Arrays.asList(Const.ssArrayFix);

            view = LayoutInflater.from(activity).inflate(R.layout.newrunrecord_bottom_time, null);
            Button submit = (Button) view.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            WheelStraightPicker hh = (WheelStraightPicker) view.findViewById(R.id.hh);
            WheelStraightPicker mm = (WheelStraightPicker) view.findViewById(R.id.mm);
            WheelStraightPicker ss = (WheelStraightPicker) view.findViewById(R.id.ss);

            hh.setData(getHhArrayFix());
            mm.setData(getMmArrayFix());
            ss.setData(getSsArrayFix());

            hh.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolling(float deltaX, float deltaY) {

                }

                @Override
                public void onWheelSelected(int index, String data) {
                    if (result != null) {
                        // Duration slots: hours in 0, minutes in 1, seconds in 2.
                        result[0] = data;
                        sheetListener.onSheetOkListen(result);
                    }

                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });
            mm.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolling(float deltaX, float deltaY) {

                }

                @Override
                public void onWheelSelected(int index, String data) {
                    if (result != null) {
                        result[1] = data;
                        sheetListener.onSheetOkListen(result);
                    }

                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });
            ss.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolling(float deltaX, float deltaY) {

                }

                @Override
                public void onWheelSelected(int index, String data) {
                    if (result != null) {
                        result[2] = data;
                        sheetListener.onSheetOkListen(result);
                    }
                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });

            setStyle(hh);
            setStyle(mm);
            setStyle(ss);

            // For duration and distance, getUIValue returns ui unchanged, so an empty string means
            // nothing was set before.
            if ("".equals(getUIValue())) {  //还未设置使用默认时长
                // getDefaultTime gives indices 0, 30 and 0, used as list positions rather than
                // looked up by text.
                initPosition(hh, getDefaultTime()[0]);
                initPosition(mm, getDefaultTime()[1]);
                initPosition(ss, getDefaultTime()[2]);
            } else {
                // ui is read as "h:m:s"; e.g. "0:30:0" looks up "0小时", "30分钟" and "0秒". With the
                // suffix the text is longer than one character, so findPosition adds no leading
                // zero.
                initPosition(hh, findPosition(getHhArrayFix(), getUIDD()[0] + "小时"));
                initPosition(mm, findPosition(getMmArrayFix(), getUIDD()[1] + "分钟"));
                initPosition(ss, findPosition(getSsArrayFix(), getUIDD()[2] + "秒"));
            }
        } else if (mode == MODE_DISTANCE) {
            d1Array = Arrays.asList(Const.d1Array);
            d2Array = Arrays.asList(Const.d2Array);

            view = LayoutInflater.from(activity).inflate(R.layout.newrunrecord_bottom_distance, null);
            Button submit = (Button) view.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            WheelStraightPicker d1 = (WheelStraightPicker) view.findViewById(R.id.d1);
            WheelStraightPicker d2 = (WheelStraightPicker) view.findViewById(R.id.d2);

            d1.setData(getD1Array());
            d2.setData(getD2Array());

            d1.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolling(float deltaX, float deltaY) {

                }

                @Override
                public void onWheelSelected(int index, String data) {
                    if (result != null) {
                        result[0] = data;
                        sheetListener.onSheetOkListen(result);
                    }
                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });
            d2.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolling(float deltaX, float deltaY) {

                }

                @Override
                public void onWheelSelected(int index, String data) {
                    if (result != null) {
                        result[1] = data;
                        sheetListener.onSheetOkListen(result);
                    }
                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });

            setStyle(d1);
            setStyle(d2);

            if ("".equals(getUIValue())) {  //还未设置使用默认距离
                // getDefaultDistance gives indices 1 and 0 for the two wheels.
                initPosition(d1, getDefaultDistance()[0]);
                initPosition(d2, getDefaultDistance()[1]);
            } else {
                // e.g. ui "5.2 公里" gives "5" and "2", which findPosition pads to "05" and "02"
                // before searching.
                initPosition(d1, findPosition(getD1Array(), getUIDD()[0]));
                initPosition(d2, findPosition(getD2Array(), getUIDD()[1]));
            }
        }


        dialog.setContentView(view);
        // Clearing happens on any dismissal, whether from the submit button or otherwise.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clearData();
            }
        });

        dialog.show();
    }

    /**
     * Side effect: in date mode with an empty ui, stores a built label in ui, so later calls
     * return that label.
     */
    private String getUIValue() {
        if ("".equals(ui) && mode == MODE_DATE) {
            if (isToday) {
                int[] now = getNowDate();
                // Hour and minute are not zero-padded, so 9:05 becomes "今天 9:5".
                ui = "今天 " + now[1] + ":" + now[2];
            } else if (null != date) {
                // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, so substring(v
                // - 1, v) picks the v-th character; the label has the form "M月D日 星期W 12:00",
                // matching getDDArray's entries plus a fixed time.
                ui = date.getMonthValue() + "月" + date.getDayOfMonth() + "日 星期" + "一二三四五六日".substring(date.getDayOfWeek().getValue() - 1, date.getDayOfWeek().getValue()) + " 12:00";
            }
        }

        return ui;
    }

    /**
     * Splits ui into wheel texts in the same order as the result slots; an empty ui leaves all
     * three as "".
     */
    private String[] getUIDD() {
        String[] temp = new String[]{"", "", ""};

        if (mode == MODE_DATE) {
            if (!"".equals(getUIValue())) {
                String[] splits = getUIValue().split(" ", -1);//按照空格切割
                MyLogger.yLog().i("splits->" + Arrays.toString(splits));
                // "今天 h:m" splits into two parts, while a dated label "M月D日 星期W h:m" splits into
                // three because the day part has its own space.
                if (splits.length < 3) {
                    String[] hhmm = splits[1].split(":", -1);
                    MyLogger.yLog().i("hhmm ->" + Arrays.toString(hhmm));
                    temp[0] = "今天";
                    temp[1] = hhmm[0];
                    temp[2] = hhmm[1];
                } else {
                    String[] hhmm = splits[2].split(":", -1);
                    // Rejoins the month-day and weekday parts so the text equals an entry in
                    // getDDArray.
                    temp[0] = splits[0] + " " + splits[1];
                    temp[1] = hhmm[0];
                    temp[2] = hhmm[1];
                }
            }
        } else if (mode == MODE_TIME) {
            if (!"".equals(getUIValue())) {
                String[] splits = getUIValue().split(":", -1);
                temp[0] = splits[0];
                temp[1] = splits[1];
                temp[2] = splits[2];
            }
        } else if (mode == MODE_DISTANCE) {
            if (!"".equals(getUIValue())) {
                // Strips the " 公里" unit and splits on a literal dot; the regex needs the escape
                // because a bare "." matches any character.
                String[] splits = getUIValue().replace(" 公里", "").split("\\.", -1);
                temp[0] = splits[0];
                temp[1] = splits[1];
            }
        }

        return temp;
    }

    /**
     * Reads the clock in Asia/Shanghai; index 0 is the day-of-year minus one, e.g. day-of-year 32
     * gives 31, which is today's position in getDDArray.
     */
    private int[] getNowDate() {
        Clock clock = Clock.system(ZoneId.of("Asia/Shanghai"));
        int dd = LocalDate.now(clock).getDayOfYear() - 1;
        ZonedDateTime zdt = ZonedDateTime.now(clock);
        return new int[]{dd, zdt.getHour(), zdt.getMinute()};
    }

    private int[] getDefaultTime() {
        return new int[]{0, 30, 0};
    }

    private int[] getDefaultDistance() {
        return new int[]{1, 0};
    }

    /**
     * Positions are list indices, so they must be within the wheel's data size.
     */
    private void initPosition(WheelStraightPicker picker, int position) {
        picker.setItemIndex(position);
    }

    private void setStyle(WheelStraightPicker picker) {
        // Spacing and text size are given in dp and converted to pixels for this activity's
        // screen.
        picker.setItemSpace(ScreenUtils.dp2px(activity, 21));
        picker.setTextSize(ScreenUtils.dp2px(activity, 21));
        picker.setCurrentTextColor(activity.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Applies the same spacing, text size and colour as setStyle; used only for the day wheel.
     */
    private void setLongStyle(WheelStraightPicker picker) {
        picker.setItemSpace(ScreenUtils.dp2px(activity, 21));
        picker.setTextSize(ScreenUtils.dp2px(activity, 21));
        picker.setCurrentTextColor(activity.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Builds one day label for each day of the current year, from January 1. Today's entry is the
     * single word "今天".
     */
    private ArrayList<String> getDDArray() {
        ArrayList<String> list = new ArrayList<>();
        Clock clock = Clock.system(ZoneId.of("Asia/Shanghai"));
        LocalDate today = LocalDate.now(clock);

        int len = today.lengthOfYear();
        // max is today's zero-based day-of-year, so i - max walks from January 1 (i = 0) through
        // the last day of the year, and today lands at index max.
        int max = LocalDate.now(clock).getDayOfYear() - 1;
        for (int i = 0; i < len; i++) {
            // Calling now() again on each pass could return a different day if the loop runs
            // across midnight in this zone.
            LocalDate later = LocalDate.now(clock).plusDays(-max + i);//取整年
            if (later.toString().equals(today.toString())) {//如果是今天
                list.add("今天");
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(later.getMonth().getValue()).append("月").append(later.getDayOfMonth())
                        .append("日").append(" ").append("星期")
                        .append("一二三四五六日".substring(later.getDayOfWeek().getValue() - 1, later.getDayOfWeek().getValue()));
                list.add(sb.toString());
            }
        }
        return list;
    }

    /**
     * Returns the index of determine in data, or 0 when the list is null or has no such entry. A
     * one-character text gets a leading zero first, e.g. "7" becomes "07".
     */
    private int findPosition(List<String> data, String determine) {
        MyLogger.yLog().i("list ->" + data);
        MyLogger.yLog().i("data ->" + determine);
        int result = 0;
        if (determine.length() == 1) {
            determine = "0" + determine;
        }
        if (data != null) {
            result = data.indexOf(determine);
            if (result <= -1) {
                result = 0;
            }
        }

        return result;
    }

    /**
     * Drops the activity, listener and lists so the instance holds no references after the dialog
     * closes; the null result also stops the wheel callbacks.
     */
    private void clearData() {
        activity = null;
        ui = null;
        mode = -1;
        result = null;
        sheetListener = null;

        hhArray = null;
        mmArray = null;
        dayArray = null;

        hhArrayFix = null;
        mmArrayFix = null;
        ssArrayFix = null;
        d1Array = null;
        d2Array = null;

        System.gc();
    }

    public interface SheetListener {
        /**
         * Called after every wheel selection with the shared result array, not only when the
         * submit button is pressed.
         */
        void onSheetOkListen(String[] data);

        void onSheetNotOKListen(String data);
    }
}
