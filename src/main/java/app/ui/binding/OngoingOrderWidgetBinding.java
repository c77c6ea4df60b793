/*
 * Binds the ongoing-order widget layout: a RelativeLayout root with an icon, a right arrow and
 * three text views for title, date and details. inflate creates the view tree and passes it to
 * bind. bind looks up all five children by id in a fixed order and either returns a binding
 * holding them or throws, so no field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class OngoingOrderWidgetBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView rightArrowView;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView orderDateText;

  @NonNull
  public final TextView orderTitleText;

  private OngoingOrderWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull ImageView rightArrowView, @NonNull TextView detailsText,
      @NonNull TextView orderDateText, @NonNull TextView orderTitleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.rightArrowView = rightArrowView;
    this.detailsText = detailsText;
    this.orderDateText = orderDateText;
    this.orderTitleText = orderTitleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OngoingOrderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the widget root instead of parent. addView attaches it
    // afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_item_ongoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OngoingOrderWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A break from this labelled block skips the constructor and falls through to the throw below,
    // with id still holding the lookup that failed. For example, if tvDetails is absent, the first
    // two lookups succeed, id is left at R.id.tvDetails, and the message names that resource.
    missingId: {
      id = R.id.ivIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.ivRightArrow;
      ImageView rightArrowView = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowView == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      TextView orderDateText = ViewBindings.findChildViewById(rootView, id);
      if (orderDateText == null) {
        break missingId;
      }

      id = R.id.tvOrderTitle;
      TextView orderTitleText = ViewBindings.findChildViewById(rootView, id);
      if (orderTitleText == null) {
        break missingId;
      }

      return new OngoingOrderWidgetBinding((RelativeLayout) rootView, iconView, rightArrowView,
          detailsText, orderDateText, orderTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
