/*
 * A calendar day cell that shows the day number, the month name on the first of a month, and
 * markers for exercise, a training-plan day with its completion state, and a star. setDay fills
 * the text, setDayState stores the four flags and applies the markers, and setDaySelected
 * reapplies them only after setDayState has run once. The markers appear only while the date
 * button is enabled, so setDayEnable must come before setDayState for them to show.
 */
package com.soltabex.iranshao.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.entities.Const;

import org.threeten.bp.LocalDate;

public class CalendarButton extends RelativeLayout {

    private RelativeLayout calendaritemlayout;
    private TextView month;
    private Button date;
    private Button completed;
    private LocalDate day;

    private boolean hasDayDate;
    private boolean hasExercise;
    private boolean hasTrainPlanDay;
    private boolean hasCompleted;
    private boolean hasStar;
    private boolean isSelected;
    private ImageView star;

    public CalendarButton(Context context) {
        this(context, null);
    }

    public CalendarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.calendar_btn, this, true);
        date = (Button) findViewById(R.id.date);
        month = (TextView) findViewById(R.id.month);
        completed = (Button) findViewById(R.id.ok);
        star = (ImageView) findViewById(R.id.star);
        calendaritemlayout = (RelativeLayout) findViewById(R.id.calendaritemlayout);
    }


    /**
     * The listener goes on the inner layout, not on this view, so clicks on the cell's content
     * reach it.
     */
    public void setClick(OnClickListener click) {
        calendaritemlayout.setOnClickListener(click);
    }

    private void updateView() {
        setDate();
        setMonth();
    }

    public void setDay(LocalDate day) {
        this.day = day;
        updateView();
    }

    public void setDate() {
        // With no day set the text is left unchanged; on the 7th of a month it shows "7".
        if (day != null)
            date.setText(day.getDayOfMonth() + "");
    }

    public void setDaySelected(boolean daySelected) {
        this.isSelected = daySelected;
        date.setSelected(daySelected);
        // Until setDayState has run there are no flags to draw, so a selection change before that
        // only marks the button.
        if (hasDayDate) {
            updateWithDate();
        }
    }

    public void setMonth() {
        // getValue runs 1 to 12, so month 3 reads index 2 of Const.monthChina; on other days the
        // label keeps whatever it already holds.
        if (day != null && day.getDayOfMonth() == 1) {
            month.setText(Const.monthChina[day.getMonth().getValue() - 1]);
        }
    }

    public void setDayEnable(boolean enable) {
        date.setEnabled(enable);
    }

    public void setDayState(boolean hasExercise, boolean hasTrainPlanDay, boolean hasCompleted, boolean hasStar) {
        this.hasExercise = hasExercise;
        this.hasTrainPlanDay = hasTrainPlanDay;
        this.hasCompleted = hasCompleted;
        this.hasStar = hasStar;
        this.hasDayDate = true;
        updateWithDate();
    }

    private void updateWithDate() {
        // A selected exercise day uses the plain date background, and an unselected one the
        // exercise background with white text.
        if (hasExercise && date.isEnabled()) {
            if (isSelected) {
                date.setBackgroundResource(R.drawable.calendar_btn_date);
            } else {
                date.setBackgroundResource(R.drawable.calendar_btn_hasexercise);
                date.setTextColor(getResources().getColor(R.color.white));
            }
        }
        // INVISIBLE keeps the badge's space, so the cell's layout does not shift between plan and
        // non-plan days.
        if (hasTrainPlanDay && date.isEnabled()) {
            completed.setVisibility(View.VISIBLE);
            if (hasCompleted) {
                completed.setBackgroundResource(R.drawable.calendar_completed);
            } else {
                completed.setBackgroundResource(R.drawable.calendar_completed_not);
            }
        } else {
            completed.setVisibility(View.INVISIBLE);
        }
        // The star clears the month label, so on the first of a month a starred day shows the star
        // instead of the month name.
        if (hasStar && date.isEnabled()) {
            star.setVisibility(VISIBLE);
            month.setText("");
        } else {
            star.setVisibility(View.GONE);
        }
    }
}
