package com.ixdenix.user.ui.food.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ScrollSlopSwipeRefreshLayout extends SwipeRefreshLayout {

    private float downX;
    private int touchSlop;

    public ScrollSlopSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scaled touch slop, in pixels for this device, used as the threshold for horizontal
        // movement.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The action is compared unmasked, so pointer-down and pointer-up events from extra
        // fingers go straight to the default handling.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The x position is recorded only at touch-down, so movement is measured from
                // where the gesture started.
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal drags beyond the touch slop are left to the children
                float xDiff = Math.abs(ev.getX() - downX);
                if (xDiff > touchSlop) {
                    return false;
                }
                break;
        }
        // Gestures within the slop, including vertical pulls, get the normal refresh interception.
        return super.onInterceptTouchEvent(ev);
    }
}
