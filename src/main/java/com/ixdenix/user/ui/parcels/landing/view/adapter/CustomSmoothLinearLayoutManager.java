/*
 * Makes a RecyclerView's smooth scroll run at a speed fixed when the layout manager is built, not
 * at the scroller's default speed. Each smoothScrollToPosition call creates a new scroller, sets
 * the target position and starts it.
 */
package com.ixdenix.user.ui.parcels.landing.view.adapter;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class CustomSmoothLinearLayoutManager extends LinearLayoutManager {

    private final Context context;
    private final float duration;

    public CustomSmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout, float duration) {
        super(context, orientation, reverseLayout);
        this.context = context;
        this.duration = duration;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(this.context) {
            private final float scrollDuration = duration;

            // Scrolling one inch takes scrollDuration milliseconds
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This returns milliseconds per pixel. With duration 100 and densityDpi 400 it
                // gives 0.25, so a 1000-pixel scroll takes about 250 ms, and a larger duration
                // scrolls more slowly.
                return scrollDuration / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
