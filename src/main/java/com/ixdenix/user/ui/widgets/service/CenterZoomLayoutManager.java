/*
 * Linear layout manager that shrinks items vertically the farther their centre lies from the
 * middle of the list. It recomputes every child's scaleY after each scroll in the list's
 * orientation and smooth-scrolls with CenterSmoothScroller.
 */
package com.ixdenix.user.ui.widgets.service;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class CenterZoomLayoutManager extends LinearLayoutManager {

    /**
     * Kept to build the CenterSmoothScroller for smooth scrolls.
     */
    private final Context context;
    private final float minScale;
    private final float edgeFraction;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverse) {
        super(context, orientation, reverse);
        this.context = context;
        this.minScale = 0.5F;
        this.edgeFraction = 0.9F;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled;
        // Orientation 0 is horizontal; in a vertical list this returns 0, so no horizontal scroll
        // is consumed and no scale changes.
        if (this.getOrientation() == 0) {
            int consumed = super.scrollHorizontallyBy(dx, recycler, state);
            float midpoint = (float) this.getWidth() / 2.0F;
            float maxDistance = this.edgeFraction * midpoint;
            float scale = (float) 1 - this.minScale;
            int childCount = this.getChildCount();
            int index = 0;

            // Shrink each child in proportion to its distance from the center
            while (index < childCount) {
                View child = this.getChildAt(index);
                // Sum of both edges; it is halved below to get the child's centre.
                float childEdges = this.getDecoratedRight(child) + this.getDecoratedLeft(child);
                // scaleY = 0.95 - 0.5 * d / maxDistance, with d capped at maxDistance, so items
                // range from 0.95 at the centre to 0.45 at or beyond 90% of the half-width.
                // Example: width 1000 gives midpoint 500 and maxDistance 450; a child centred at
                // 725 has d 225 and gets scaleY 0.7.
                child.setScaleY((scale - 1.0F) * ((float) Math.min((double) maxDistance, (double) Math.abs(midpoint - childEdges / 2.0F)) - 0.0F) / (maxDistance - 0.0F) + 1.0F - 0.05F);
                ++index;
            }

            scrolled = consumed;
        } else {
            scrolled = 0;
        }

        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled;
        // Vertical counterpart that uses top and bottom edges and the height; in both directions
        // only scaleY changes.
        if (this.getOrientation() == 1) {
            int consumed = super.scrollVerticallyBy(dy, recycler, state);
            float midpoint = (float) this.getHeight() / 2.0F;
            float maxDistance = this.edgeFraction * midpoint;
            float scale = (float) 1 - this.minScale;
            int childCount = this.getChildCount();
            int index = 0;

            // Shrink each child in proportion to its distance from the center
            while (index < childCount) {
                View child = this.getChildAt(index);
                float childEdges = this.getDecoratedBottom(child) + this.getDecoratedTop(child);
                child.setScaleY((scale - 1.0F) * ((float) Math.min((double) maxDistance, (double) Math.abs(midpoint - childEdges / 2.0F)) - 0.0F) / (maxDistance - 0.0F) + 1.0F - 0.05F);
                ++index;
            }

            scrolled = consumed;
        } else {
            scrolled = 0;
        }

        return scrolled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller smoothScroller = new CenterSmoothScroller(this.context);
        smoothScroller.setTargetPosition(position);
        this.startSmoothScroll(smoothScroller);
    }
}
