package com.ixdenix.sdk.wallet.customer.ui.other;

import android.content.Context;
import android.util.AttributeSet;

import com.ixdenix.user.ui.food.custom.ScrollSlopSwipeRefreshLayout;

/**
 * The pull-to-refresh layout whose owner says whether its list can still scroll up (a pull then
 * scrolls the list instead of refreshing).
 */
public class DaddySwipeRefreshLayout extends ScrollSlopSwipeRefreshLayout {

    public interface CanChildScrollUpCallback {
        boolean canChildScrollUp();
    }

    private CanChildScrollUpCallback canChildScrollUpCallback;

    public DaddySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback callback) {
        canChildScrollUpCallback = callback;
    }

    @Override
    public boolean canChildScrollUp() {
        return canChildScrollUpCallback != null ? canChildScrollUpCallback.canChildScrollUp() : super.canChildScrollUp();
    }
}
