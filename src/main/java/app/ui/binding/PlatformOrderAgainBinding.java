/*
 * Gives typed access to the order-again row: its list and its loading shimmer. inflate builds the
 * row detached, adds it to the parent only on request, then calls bind. bind finds each required
 * child in turn and wraps both with the root, or throws, naming the first child that cannot be
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

/**
 * References into platform_order_again (home's order-again row): the loading shimmer and the
 * recent orders list, both required.
 */
public final class PlatformOrderAgainBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recentOrdersList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private PlatformOrderAgainBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recentOrdersList, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.recentOrdersList = recentOrdersList;
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformOrderAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the parent's layout params without attaching; addView attaches only
    // when attachToParent asks for it.
    View root = inflater.inflate(R.layout.platform_order_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformOrderAgainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by the return once both views are found, or by break with id
    // still holding the failing lookup; if shimmerLayout is missing, for example, the message
    // below names R.id.shimmerLayout.
    missingId: {
      id = R.id.recentOrdersList;
      RecyclerView recentOrdersList = ViewBindings.findChildViewById(rootView, id);
      if (recentOrdersList == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new PlatformOrderAgainBinding((RelativeLayout) rootView, recentOrdersList,
          shimmerLayout);
    }
    // getResourceName gives the id's package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
