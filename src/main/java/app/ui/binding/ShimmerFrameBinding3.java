/*
 * Wraps a view that must itself be a ShimmerFrameLayout; bind does no child lookup and only checks
 * and casts the root.
 */
package app.ui.binding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Objects;

public final class ShimmerFrameBinding3 {
  private final ShimmerFrameLayout rootView;

  public final ShimmerFrameLayout shimmerFrameLayout;

  private ShimmerFrameBinding3(ShimmerFrameLayout rootView, ShimmerFrameLayout shimmerFrameLayout) {
    this.rootView = rootView;
    this.shimmerFrameLayout = shimmerFrameLayout;
  }

  public static ShimmerFrameBinding3 bind(View rootView) {
    // A null root fails here with message rootView; any other non-shimmer root fails at the cast.
    Objects.requireNonNull(rootView, "rootView");
    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout)rootView;
    // The same object serves as root and as shimmerFrameLayout.
    return new ShimmerFrameBinding3(shimmerFrameLayout, shimmerFrameLayout);
  }

  public ShimmerFrameLayout getRoot() {
    return this.rootView;
  }
}
