/*
 * Binds the fragment_order_history layout under a FrameLayout root, exposing its list,
 * pull-to-refresh container, scroll host, an empty-state block of image and texts, and two
 * included layouts. The included error and shimmer layouts are wrapped in their own bindings,
 * TryAgainLayoutBinding and ShimmerLayoutBinding2, so their inner views are reached through
 * layoutErrorState and layoutHistoryShimmer. inflate makes the caller choose parent and
 * attachment. bind resolves each view in a fixed order and throws at the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.NestedScrollableHost;

public final class FragmentOrderHistoryBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivNotFoundImage;

  /**
   * A nested binding, not a View; it is built from the view whose id is R.id.layoutErrorState.
   */
  @NonNull
  public final TryAgainLayoutBinding layoutErrorState;

  /**
   * Also a nested binding, created from the view with id R.id.layoutHistoryShimmer.
   */
  @NonNull
  public final ShimmerLayoutBinding2 layoutHistoryShimmer;

  @NonNull
  public final NestedScrollableHost nestedHostHistory;

  @NonNull
  public final RelativeLayout rlNoRide;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SwipeRefreshLayout srHistory;

  @NonNull
  public final TextView tvMessageBody;

  @NonNull
  public final TextView tvMessageHeader;

  @NonNull
  public final TextView tvRequestNew;

  private FragmentOrderHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivNotFoundImage, @NonNull TryAgainLayoutBinding layoutErrorState,
      @NonNull ShimmerLayoutBinding2 layoutHistoryShimmer,
      @NonNull NestedScrollableHost nestedHostHistory, @NonNull RelativeLayout rlNoRide,
      @NonNull RecyclerView rvHistory, @NonNull SwipeRefreshLayout srHistory,
      @NonNull TextView tvMessageBody, @NonNull TextView tvMessageHeader,
      @NonNull TextView tvRequestNew) {
    this.rootView = rootView;
    this.ivNotFoundImage = ivNotFoundImage;
    this.layoutErrorState = layoutErrorState;
    this.layoutHistoryShimmer = layoutHistoryShimmer;
    this.nestedHostHistory = nestedHostHistory;
    this.rlNoRide = rlNoRide;
    this.rvHistory = rvHistory;
    this.srHistory = srHistory;
    this.tvMessageBody = tvMessageBody;
    this.tvMessageHeader = tvMessageHeader;
    this.tvRequestNew = tvRequestNew;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout parameters here; attaching happens
    // just after. Because of that, parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivNotFoundImage;
      ImageView ivNotFoundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNotFoundImage == null) {
        break missingId;
      }

      id = R.id.layoutErrorState;
      // Found as a plain View first, because the nested binding class, not this one, holds the
      // included layout's children. The null check still covers the include itself.
      View layoutErrorState = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorState == null) {
        break missingId;
      }
      // Runs before the next lookup, so an exception from the nested bind comes ahead of any
      // missing-view error for the shimmer or later ids.
      TryAgainLayoutBinding binding_layoutErrorState = TryAgainLayoutBinding.bind(layoutErrorState);

      id = R.id.layoutHistoryShimmer;
      View layoutHistoryShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistoryShimmer == null) {
        break missingId;
      }
      // Wrapped right after its lookup, so by the time rvHistory is searched both nested bindings
      // already exist.
      ShimmerLayoutBinding2 binding_layoutHistoryShimmer = ShimmerLayoutBinding2.bind(layoutHistoryShimmer);

      id = R.id.nestedHostHistory;
      NestedScrollableHost nestedHostHistory = ViewBindings.findChildViewById(rootView, id);
      if (nestedHostHistory == null) {
        break missingId;
      }

      id = R.id.rlNoRide;
      RelativeLayout rlNoRide = ViewBindings.findChildViewById(rootView, id);
      if (rlNoRide == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      // The declared RecyclerView and SwipeRefreshLayout types must match the classes used in the
      // XML, or the assignment throws ClassCastException.
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.srHistory;
      SwipeRefreshLayout srHistory = ViewBindings.findChildViewById(rootView, id);
      if (srHistory == null) {
        break missingId;
      }

      id = R.id.tvMessageBody;
      TextView tvMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBody == null) {
        break missingId;
      }

      id = R.id.tvMessageHeader;
      TextView tvMessageHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageHeader == null) {
        break missingId;
      }

      id = R.id.tvRequestNew;
      TextView tvRequestNew = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestNew == null) {
        break missingId;
      }

      return new FragmentOrderHistoryBinding((FrameLayout) rootView, ivNotFoundImage,
          binding_layoutErrorState, binding_layoutHistoryShimmer, nestedHostHistory, rlNoRide,
          rvHistory, srHistory, tvMessageBody, tvMessageHeader, tvRequestNew);
    }
    // Example: if the error layout and shimmer are found but rlNoRide is absent, id holds
    // R.id.rlNoRide and the exception names it; no holder is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
