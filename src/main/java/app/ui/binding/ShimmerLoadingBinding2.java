/*
 * Wraps a layout whose root is itself the shimmer view, so bind does no child lookups; a null root
 * raises a NullPointerException with the message rootView, and a root of any other type fails the
 * cast.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerLoadingBinding2 {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private ShimmerLoadingBinding2(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.shimmerView = shimmerView;
  }

  @NonNull
  public static ShimmerLoadingBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) rootView;

    return new ShimmerLoadingBinding2((ShimmerFrameLayout) rootView, shimmerView);
  }
}
