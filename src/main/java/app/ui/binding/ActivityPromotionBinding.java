/*
 * Wraps the promotion layout, whose only required child is an included layout exposed as a nested
 * CouponCodesBinding. inflate inflates the layout and calls bind; bind finds the included root,
 * binds it, and throws with the resource name if it is absent. getRoot returns the top
 * CoordinatorLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ActivityPromotionBinding {
  private final CoordinatorLayout rootView;

  public final CouponCodesBinding promotionLayout;

  private ActivityPromotionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CouponCodesBinding promotionLayout) {
    this.rootView = rootView;
    this.promotionLayout = promotionLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params for that parent;
    // attachToParent true then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromotionBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      // The view is looked up by the id layoutPromotion even though the field is named
      // promotionLayout.
      id = R.id.layoutPromotion;
      View promotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionLayout == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding, and only that binding object is
      // stored, not the raw view.
      CouponCodesBinding binding_promotionLayout = CouponCodesBinding.bind(promotionLayout);

      // A root that is not a CoordinatorLayout fails this cast with ClassCastException.
      return new ActivityPromotionBinding((CoordinatorLayout) rootView, binding_promotionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
