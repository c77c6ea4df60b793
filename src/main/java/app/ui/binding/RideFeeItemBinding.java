/*
 * Binds a fee-row item layout: an icon, a fee text and a border view inside a root
 * ConstraintLayout that is also exposed as feeLayout. inflate builds the row, and bind resolves
 * the three children, throwing with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class RideFeeItemBinding {
  private final ConstraintLayout rootView;

  public final View borderView;

  public final ImageView feeIcon;

  public final ConstraintLayout feeLayout;

  public final TextView feeText;

  /**
   * Takes borderView last, matching the order in which bind looks it up, although the field is
   * declared first.
   */
  private RideFeeItemBinding(ConstraintLayout rootView, ImageView feeIcon,
      ConstraintLayout feeLayout, TextView feeText, View borderView) {
    this.rootView = rootView;
    this.feeIcon = feeIcon;
    this.feeLayout = feeLayout;
    this.feeText = feeText;
    this.borderView = borderView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RideFeeItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_active_ride_fees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RideFeeItemBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Field names differ from the layout ids: feeIcon comes from ivRideFee, feeText from
      // tvRideFee and borderView from vBorder, so the exception reports the layout id, not the
      // field name.
      id = R.id.ivRideFee;
      ImageView feeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (feeIcon == null) {
        break missingId;
      }

      // feeLayout is the root itself, so it and getRoot refer to one view, and a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout feeLayout = (ConstraintLayout) rootView;

      id = R.id.tvRideFee;
      TextView feeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.vBorder;
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      return new RideFeeItemBinding((ConstraintLayout) rootView, feeIcon, feeLayout, feeText,
          borderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
