/*
 * Wraps a view whose root is a ShimmerFrameLayout and needs no child lookups. bind rejects null
 * with a NullPointerException and throws ClassCastException for any other root type.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerLayoutBinding6 {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ShimmerLayoutBinding6(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLayoutBinding6 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShimmerLayoutBinding6((ShimmerFrameLayout) rootView);
  }
}
