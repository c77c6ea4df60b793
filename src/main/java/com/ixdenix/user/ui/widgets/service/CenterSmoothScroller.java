/*
 * Smooth scroller with a fixed pace of 200 ms per inch; at 400 dpi, for example, that is 0.5 ms
 * per pixel.
 */
package com.ixdenix.user.ui.widgets.service;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenterSmoothScroller extends LinearSmoothScroller {

    private final float millisecondsPerInch = 200.0F;

    CenterSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return this.millisecondsPerInch / (float) displayMetrics.densityDpi;
    }
}
