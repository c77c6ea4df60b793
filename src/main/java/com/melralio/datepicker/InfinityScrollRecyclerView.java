/*
 * RecyclerView that snaps to items with a LinearSnapHelper and simulates an endless list by
 * working with very large adapter positions and reducing them modulo itemCount. setItemCount must
 * be called with a positive count before any position method, or the division and modulo throw
 * ArithmeticException. getInitialVisiblePosition gives a starting point near the middle of the int
 * range that maps to item 0. The scroll callback tracks whether the list has moved since it was
 * last idle and reports when that movement stops.
 */
package com.melralio.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.LinearSnapHelper;

public class InfinityScrollRecyclerView extends RecyclerView {

    private int itemCount;
    private SnapHelper snapHelper;

    /**
     * Set by any non-zero scroll offset, whether from a drag, a fling or a programmatic scroll,
     * and cleared on the next idle state.
     */
    boolean scrolledByUser = false;

    public InfinityScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSnapHelper();
    }

    public InfinityScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void addScrollCallback(ScrollCallback callback) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // onUserScrollEnded fires once per movement, before onIdle; onIdle fires on every
                // state change, not only on idle.
                if (newState == SCROLL_STATE_IDLE && scrolledByUser) {
                    scrolledByUser = false;
                    if (callback != null) {
                        callback.onUserScrollEnded();
                    }
                }

                if (callback != null) {
                    callback.onIdle();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dx != 0 || dy != 0) {
                    scrolledByUser = true;
                }
            }
        });
    }

    public boolean isScrolledByUser() {
        return scrolledByUser;
    }

    /**
     * Example with itemCount 12: 2147483647 / 12 = 178956970, halved to 89478485.
     */
    public int getApproximateMiddlePosition() {
        return (Integer.MAX_VALUE / itemCount) / 2;
    }

    public int getInitialVisiblePosition() {
        // With itemCount 12 this is 89478485 * 12 = 1073741820, a multiple of 12, so it maps to
        // item 0 and leaves room to scroll either way.
        return getApproximateMiddlePosition() * itemCount;
    }

    public int getMiddleVisiblePosition() {
        int first = ((LinearLayoutManager) getLayoutManager())
                .findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager) getLayoutManager())
                .findLastVisibleItemPosition();
        // Example: first 10 and last 14 give middle 12, which is item 0 when itemCount is 12.
        int middle = first + ((Math.abs(last - first)) / 2);

        return middle % itemCount;
    }

    public int getPosition() {
        // Prefers the item the snap helper would settle on; any exception from that lookup falls
        // back to the middle visible item.
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            return layoutManager.getPosition(snapHelper.findSnapView(layoutManager)) % itemCount;
        } catch (Exception e) {
            return getMiddleVisiblePosition() % itemCount;
        }
    }

    /**
     * Raw adapter position with no modulo and no fallback, so a failed snap-view lookup throws to
     * the caller.
     */
    public int getPositionActual() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        return layoutManager.getPosition(snapHelper.findSnapView(layoutManager));
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public interface ScrollCallback {
        public void onIdle();

        public void onUserScrollEnded();
    }
}
