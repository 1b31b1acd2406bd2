/*
 * Draws up to five items of a string list around a selected index, shrinking and greying them with
 * distance from the middle, and turns vertical drags into index changes. Touch moves add up in a
 * pixel offset that shifts the drawing. Each time the offset passes half an item height, the index
 * steps by one and the offset is rebased, so the text follows the finger. On release the offset
 * returns to zero and the current index stays selected.
 */
package com.soltabex.iranshao.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: a drag up or down moves the choice by one item per item height; the
 * chosen item shows in the middle, its neighbours above and below it.
 */
public class PickerViewAllen extends View {

    /**
     * The number of items drawn above and below the selected one. The measured height is 2*2+1 = 5
     * item heights.
     */
    private static final int SHOWN_EACH_SIDE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 40dp in pixels, for example 120 px at density 3.
     */
    private final float itemHeight;
    private List<String> data = new ArrayList<>();
    private int position;
    /**
     * Drag distance in pixels not yet turned into a position step. It is zero at rest.
     */
    private float offset;
    private float lastY;

    public PickerViewAllen(Context context) {
        this(context, null);
    }

    public PickerViewAllen(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = 40 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The height of one item: a drag of this many pixels moves the choice by one. */
    public float getItemHeight() {
        return itemHeight;
    }

    /**
     * Re-clamps the current position to the new list, so a shorter list moves the choice to its
     * last item.
     */
    public void setData(List<String> data) {
        this.data = data;
        setSelected(position);
    }

    public void setSelected(int position) {
        // Clamps to 0..size-1. With an empty list, min gives -1 and max lifts it to 0, so position
        // 0 is kept even though there is no item there.
        this.position = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getPosition() {
        return position;
    }

    public String getSelectedText() {
        return data.isEmpty() ? null : data.get(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five item heights, for example 5*40dp = 200dp; resolveSize lets the parent's
        // spec limit it.
        int height = (int) (itemHeight * (SHOWN_EACH_SIDE * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        for (int i = -SHOWN_EACH_SIDE; i <= SHOWN_EACH_SIDE; i++) {
            int index = position + i;
            // Indices off either end are skipped, so near the first or last item those rows stay
            // blank.
            if (index < 0 || index >= data.size()) {
                continue;
            }
            // Text size falls by a quarter per step from the middle: 100%, then 75%, then 50% at
            // two steps.
            float scale = 1 - Math.abs(i) * 0.25f;
            paint.setTextSize(itemHeight * 0.6f * scale);
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent+ascent centres the glyphs on the row instead of resting
            // them on the baseline. The offset shifts every row with the finger.
            float y = middle + i * itemHeight + offset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // With a 40px item, an offset of 25 passes 20, so the position drops by one and
                // the offset becomes -15. Item p is then still drawn 40-15 = 25px below the
                // centre, so nothing jumps. At either end the loop stops and the offset keeps
                // growing until release.
                while (offset > itemHeight / 2 && position > 0) {
                    position--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && position < data.size() - 1) {
                    position++;
                    offset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel drops any partial drag, so the wheel settles exactly on the
                // current position.
                offset = 0;
                invalidate();
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
