/*
 * Wraps a view whose root is a ShimmerFrameLayout. bind casts that root once and stores it in both
 * fields, so rootView and shimmerFrameLayout always refer to the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerLayoutBinding5 {
    @NonNull
    private final ShimmerFrameLayout rootView;

    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    private ShimmerLayoutBinding5(@NonNull ShimmerFrameLayout rootView,
            @NonNull ShimmerFrameLayout shimmerFrameLayout) {
        this.rootView = rootView;
        this.shimmerFrameLayout = shimmerFrameLayout;
    }

    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerLayoutBinding5 bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView, before any cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) rootView;
        return new ShimmerLayoutBinding5(
                (ShimmerFrameLayout) rootView, shimmerFrameLayout);
    }
}
