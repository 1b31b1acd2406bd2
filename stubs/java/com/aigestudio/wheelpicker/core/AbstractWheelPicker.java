// Stand-in for AigeStudio's WheelPicker library (com.aigestudio.wheelpicker), which no registry
// serves: a vertical wheel of text items. Dragging it up or down by whole items selects another
// item when the finger lifts; only the members the app calls.
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }

    protected List<String> data = new ArrayList<>();
    protected int itemIndex;
    protected int itemSpace = 40;
    protected int textSize = 40;
    protected int currentTextColor = Color.BLACK;
    private OnWheelChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private float dragY;

    public AbstractWheelPicker(Context context) {
        super(context);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        this.data = data;
        itemIndex = Math.min(itemIndex, Math.max(0, data.size() - 1));
        invalidate();
    }

    public void setItemIndex(int index) {
        itemIndex = Math.max(0, Math.min(index, data.size() - 1));
        invalidate();
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
    }

    public void setTextSize(int size) {
        textSize = size;
        requestLayout();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    /** The height of one item on the wheel. */
    protected int unit() {
        return itemSpace + textSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(unit() * 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float middle = getHeight() / 2f + textSize / 3f + dragY;
        for (int i = -1; i <= 1; i++) {
            int index = itemIndex + i;
            if (index >= 0 && index < data.size()) {
                paint.setColor(i == 0 ? currentTextColor : Color.GRAY);
                canvas.drawText(data.get(index), getWidth() / 2f, middle + i * unit(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragY = event.getY() - downY;
                if (listener != null) {
                    listener.onWheelScrolling(0, dragY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift picks the item by rounding the drag to whole items and jumps there at
                // once, e.g. an upward drag of 130 pixels with the default unit of 80 gives 2
                // steps; there is no fling, unlike the library's wheel, which keeps turning after
                // a fast swipe.
                int steps = Math.round((downY - event.getY()) / unit());
                dragY = 0;
                setItemIndex(itemIndex + steps);
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    if (!data.isEmpty()) {
                        listener.onWheelSelected(itemIndex, data.get(itemIndex));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
