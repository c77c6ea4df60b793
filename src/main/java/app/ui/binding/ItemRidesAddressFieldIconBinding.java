/*
 * Binds the item_rides_address_field_icon layout: an ImageView, a nested ConstraintLayout, a
 * TextView and two DashBorderView children. inflate builds the tree detached, attaches it only on
 * request, and passes it to bind. bind checks the five children in a fixed order and throws naming
 * the first one absent. The two border fields share a type, so only their ids tell them apart.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdenix.user.R;
import com.ixdenix.user.utils.DashBorderView;

public final class ItemRidesAddressFieldIconBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleAddress;

  /**
   * Distinct from rootView: this one is found by its own id below the root, not taken from the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout layoutMarker;

  @NonNull
  public final TextView tvStoppageCount;

  @NonNull
  public final DashBorderView vBottomBorder;

  @NonNull
  public final DashBorderView vTopBorder;

  private ItemRidesAddressFieldIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView circleAddress, @NonNull ConstraintLayout layoutMarker,
      @NonNull TextView tvStoppageCount, @NonNull DashBorderView vBottomBorder,
      @NonNull DashBorderView vTopBorder) {
    this.rootView = rootView;
    this.circleAddress = circleAddress;
    this.layoutMarker = layoutMarker;
    this.tvStoppageCount = tvStoppageCount;
    this.vBottomBorder = vBottomBorder;
    this.vTopBorder = vTopBorder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRidesAddressFieldIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches it and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rides_address_field_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRidesAddressFieldIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circleAddress;
      ImageView circleAddress = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (circleAddress == null) {
        break missingId;
      }

      id = R.id.layoutMarker;
      // A view of another class under this id fails here with ClassCastException, before the null
      // check is reached.
      ConstraintLayout layoutMarker = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMarker == null) {
        break missingId;
      }

      id = R.id.tvStoppageCount;
      TextView tvStoppageCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStoppageCount == null) {
        break missingId;
      }

      id = R.id.vBottomBorder;
      // Both border fields are cast to DashBorderView, so the layout must declare that custom
      // class for both ids.
      DashBorderView vBottomBorder = (DashBorderView) ViewBindings.findChildViewById(rootView, id);
      if (vBottomBorder == null) {
        break missingId;
      }

      id = R.id.vTopBorder;
      DashBorderView vTopBorder = (DashBorderView) ViewBindings.findChildViewById(rootView, id);
      if (vTopBorder == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ItemRidesAddressFieldIconBinding((ConstraintLayout) rootView, circleAddress,
          layoutMarker, tvStoppageCount, vBottomBorder, vTopBorder);
    }
    // id still holds the id of the first failed lookup, for example R.id.vBottomBorder when only
    // that view is absent, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
