/*
 * Tracks each gesture in onInterceptTouchEvent. Once the horizontal movement exceeds both the
 * touch slop and the vertical movement, it stops intercepting for the rest of that gesture, so a
 * child can take it. Every other event goes to SwipeRefreshLayout's own interception.
 */
package com.soltabex.iranshao.customviews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pull-to-refresh that lets sideways drags (the banner, the subject strip) go to its children.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean sideways;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                // For example, with a slop of 24, dx 30 and dy 10 mark the gesture as sideways.
                // After that it stays sideways even if it later turns vertical.
                if (sideways || (dx > touchSlop && dx > Math.abs(ev.getY() - startY))) {
                    sideways = true;
                    return false;
                }
                break;
            default:
                // Any other action, such as up or cancel, clears the flag before passing to the
                // superclass.
                sideways = false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
