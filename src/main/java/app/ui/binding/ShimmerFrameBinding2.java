/*
 * Binds a layout whose root is itself a ShimmerFrameLayout and exposes that root as shimmerView.
 * bind only checks for null and casts; it does no child lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerFrameBinding2 {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private ShimmerFrameBinding2(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.shimmerView = shimmerView;
  }

  @NonNull
  public static ShimmerFrameBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the only bound view.
    ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) rootView;
    // rootView and shimmerView hold the same object, so both fields refer to one view.
    return new ShimmerFrameBinding2((ShimmerFrameLayout) rootView, shimmerView);
  }
}
