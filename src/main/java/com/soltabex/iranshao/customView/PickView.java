/*
 * Draws the list of strings as a vertical wheel: the selected item sits in the middle, larger and
 * red, and the other items are grey and spaced one item height apart. A drag shifts the drawing by
 * the raw offset. On release the offset is rounded to whole items, the choice moves and is clamped
 * to the list, and the listener is told. setData and setOnSelectListener also report the current
 * choice whenever the list is not empty.
 */
package com.soltabex.iranshao.customView;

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
 * A wheel of text items: the middle one is chosen at the start; dragging up or down moves the
 * choice by whole items. The shown item is the choice: it goes to the listener when the data or
 * the listener is set, and on release.
 */
public class PickView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One row is 40 dp tall. It sets both row spacing and text size.
     */
    private final float itemHeight;
    private List<String> data = new ArrayList<>();
    private int selected;
    private float offset;
    private float lastY;
    private onSelectListener listener;

    public PickView(Context context) {
        this(context, null);
    }

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data;
        // Picks the middle item: index 2 for 5 items and also 2 for 4 items. An empty list gives
        // 0.
        selected = data.size() / 2;
        invalidate();
        report();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
        report();
    }

    private void report() {
        // Skips reporting for an empty list, where there is no item at selected.
        if (listener != null && !data.isEmpty()) {
            listener.onSelect(data.get(selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset builds up in pixels while the finger is down and moves the whole
                // wheel in onDraw.
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging down gives a positive offset, which moves to an earlier item. With 80
                // px rows, an offset of +170 rounds to 2, so selected goes back two items.
                int moved = selected - Math.round(offset / itemHeight);
                // Clamps to the list. For an empty list, min gives -1 and max lifts that back to
                // 0.
                selected = Math.max(0, Math.min(data.size() - 1, moved));
                offset = 0;
                invalidate();
                report();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the parent sets the height, it is three rows, which shows the choice and one
        // neighbour above and below.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f + offset;
        for (int i = 0; i < data.size(); i++) {
            boolean chosen = i == selected;
            paint.setColor(chosen ? Color.parseColor("#E53935") : Color.GRAY);
            paint.setTextSize(itemHeight * (chosen ? 0.55f : 0.4f));
            // Rows are spaced one itemHeight from the offset centre. Subtracting half of descent
            // plus ascent centres the text vertically on that point.
            float y = center + (i - selected) * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(i), getWidth() / 2f, y, paint);
        }
    }
}
