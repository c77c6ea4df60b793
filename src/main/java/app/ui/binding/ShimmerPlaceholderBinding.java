/*
 * Binds a layout made of a single shimmer view: bind rejects a null root with a
 * NullPointerException carrying the message rootView, then casts the root once and stores it as
 * both rootView and shimmerView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerPlaceholderBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private ShimmerPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.shimmerView = shimmerView;
  }

  @NonNull
  public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) rootView;

    return new ShimmerPlaceholderBinding((ShimmerFrameLayout) rootView, shimmerView);
  }
}
