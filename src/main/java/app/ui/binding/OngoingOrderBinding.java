/*
 * Binds the view_courier_intercity_ongoing_order layout: a root ConstraintLayout holding a
 * ShimmerFrameLayout, a border View and an OngoingWidget. inflate builds the tree from that layout
 * and passes it to bind. bind requires all three views, throws naming the first absent id, and
 * otherwise stores them together with the root in a private field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.ongoingwidget.OngoingWidget;

public final class OngoingOrderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final View topBorder;

  @NonNull
  public final OngoingWidget ongoingWidget;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private OngoingOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull View topBorder,
      @NonNull OngoingWidget ongoingWidget) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
    this.topBorder = topBorder;
    this.ongoingWidget = ongoingWidget;
  }

  @NonNull
  public static OngoingOrderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The lookup order sflShimmerLayout, vTopBorder, wgOngoing decides which id is reported. With
    // both the border and the widget absent, only vTopBorder is named.
    missingId: {
      id = R.id.sflShimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.vTopBorder;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      id = R.id.wgOngoing;
      OngoingWidget ongoingWidget = ViewBindings.findChildViewById(rootView, id);
      if (ongoingWidget == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new OngoingOrderBinding((ConstraintLayout) rootView, shimmerLayout, topBorder,
          ongoingWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OngoingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_courier_intercity_ongoing_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
