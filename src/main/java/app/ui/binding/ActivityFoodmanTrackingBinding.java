/*
 * Gives typed access to the three required children of the foodman tracking layout: a back button,
 * an order info frame and a marker view. The inflate overloads inflate the layout and then call
 * bind, and bind can also be called on its own with a root that is already inflated. bind checks
 * each child in a fixed order and throws on the first one it cannot find, so a returned binding
 * always has all three fields set. getRoot returns the CoordinatorLayout at the top of the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomBackButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.FoodManMarkerView;

public final class ActivityFoodmanTrackingBinding {
  private final CoordinatorLayout rootView;

  public final CustomBackButton fabLocation;

  public final FrameLayout flOrderInfo;

  public final FoodManMarkerView foodmanMarkerView;

  private ActivityFoodmanTrackingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomBackButton fabLocation, @NonNull FrameLayout flOrderInfo,
      @NonNull FoodManMarkerView foodmanMarkerView) {
    this.rootView = rootView;
    this.fabLocation = fabLocation;
    this.flOrderInfo = flOrderInfo;
    this.foodmanMarkerView = foodmanMarkerView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodmanTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root carries no container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodmanTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here, since attach is passed as false; the explicit
    // addView below does the attaching, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_foodman_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodmanTrackingBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.fabLocation;
      CustomBackButton fabLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabLocation == null) {
        break missingId;
      }

      id = R.id.flOrderInfo;
      FrameLayout flOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (flOrderInfo == null) {
        break missingId;
      }

      id = R.id.foodmanMarkerView;
      FoodManMarkerView foodmanMarkerView = ViewBindings.findChildViewById(rootView, id);
      if (foodmanMarkerView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root type throws ClassCastException at
      // this cast.
      return new ActivityFoodmanTrackingBinding((CoordinatorLayout) rootView, fabLocation,
          flOrderInfo, foodmanMarkerView);
    }
    // The id left in id is the one whose lookup failed, turned into its resource name for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
