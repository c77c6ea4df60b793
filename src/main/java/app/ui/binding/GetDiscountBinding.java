/*
 * Binds the get-discount screen, whose CoordinatorLayout root holds a single included layout. bind
 * finds that included view by id and wraps it in its own HomeReferralBinding, so callers reach the
 * inner views through layoutGetDiscount. getRoot returns the CoordinatorLayout, and the
 * one-argument inflate builds the tree without any parent.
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

public final class GetDiscountBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final HomeReferralBinding layoutGetDiscount;

  private GetDiscountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull HomeReferralBinding layoutGetDiscount) {
    this.rootView = rootView;
    this.layoutGetDiscount = layoutGetDiscount;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attach set to false, the inflated root gets no layout params from a
    // container and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_get_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetDiscountBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.layoutGetDiscount;
      View layoutGetDiscount = ViewBindings.findChildViewById(rootView, R.id.layoutGetDiscount);
      if (layoutGetDiscount == null) {
        break missingId;
      }
      // Only the included root is checked in this method; the views inside it are resolved by
      // HomeReferralBinding.bind.
      HomeReferralBinding binding_layoutGetDiscount = HomeReferralBinding.bind(layoutGetDiscount);

      return new GetDiscountBinding((CoordinatorLayout) rootView, binding_layoutGetDiscount);
    }
    // Reached only when the included root itself is absent, so the message always names
    // layoutGetDiscount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
