/*
 * Binds a shimmer placeholder layout whose root is itself a ShimmerFrameLayout. It exposes the
 * inner LinearLayout, found by ID, and the root under the name shimmerView. Only bind exists, so
 * the caller inflates the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

public final class ShimmerLayoutBinding4 {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final LinearLayout llShimmer;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private ShimmerLayoutBinding4(@NonNull ShimmerFrameLayout rootView,
      @NonNull LinearLayout llShimmer, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.llShimmer = llShimmer;
    this.shimmerView = shimmerView;
  }

  @NonNull
  public static ShimmerLayoutBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llShimmer;
      LinearLayout llShimmer = ViewBindings.findChildViewById(rootView, id);
      if (llShimmer == null) {
        break missingId;
      }

      // The shimmer view is the root itself rather than a child lookup, so rootView and
      // shimmerView refer to one object and need no ID check.
      ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) rootView;

      // The casts require the view passed to bind to be a ShimmerFrameLayout.
      return new ShimmerLayoutBinding4((ShimmerFrameLayout) rootView, llShimmer, shimmerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
