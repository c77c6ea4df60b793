/*
 * Wraps an already inflated view that must itself be a ShimmerFrameLayout; there is no inflate,
 * only bind.
 */
package app.ui.binding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerLayoutBinding2 {
  private final ShimmerFrameLayout root;

  /**
   * The root ShimmerFrameLayout itself.
   */
  public final ShimmerFrameLayout shimmerContainer;

  private ShimmerLayoutBinding2(ShimmerFrameLayout rootView,
      ShimmerFrameLayout shimmerContainer) {
    this.root = rootView;
    this.shimmerContainer = shimmerContainer;
  }

  public static ShimmerLayoutBinding2 bind(View rootView) {
    // Casting null would succeed and yield a binding holding null, so null is rejected up front.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other view type throws ClassCastException here.
    ShimmerFrameLayout contentShimmer = (ShimmerFrameLayout) rootView;

    // One instance fills both the root and shimmerContainer.
    return new ShimmerLayoutBinding2(contentShimmer, contentShimmer);
  }
}
