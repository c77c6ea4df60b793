/*
 * Binds the bottom_sheet_pay_payment_success layout, a root LinearLayout holding an icon, the
 * autoPayWidget RelativeLayout and four TextViews, to final fields. inflate creates the tree from
 * that layout. bind then checks the six ids in order, throws on the first missing one, and only
 * then lets the private constructor store them. getRoot returns the LinearLayout that holds them
 * all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class PaymentSuccessSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout autoPayWidget;

  @NonNull
  public final TextView enableAutoPayText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView okayText;

  @NonNull
  public final TextView titleText;

  private PaymentSuccessSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout autoPayWidget, @NonNull TextView enableAutoPayText,
      @NonNull TextView messageText, @NonNull TextView okayText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.autoPayWidget = autoPayWidget;
    this.enableAutoPayText = enableAutoPayText;
    this.messageText = messageText;
    this.okayText = okayText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSuccessSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with layout params from parent when one is given. It is
    // added to parent only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_pay_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessSheetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Leaving this block early means a view was missing, and id still names it. If ivIcon and
    // rlAutoPayWidget are found but tvEnableAutoPay is not, the exception names tvEnableAutoPay.
    missingId: {
      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rlAutoPayWidget;
      RelativeLayout autoPayWidget = ViewBindings.findChildViewById(rootView, id);
      if (autoPayWidget == null) {
        break missingId;
      }

      id = R.id.tvEnableAutoPay;
      TextView enableAutoPayText = ViewBindings.findChildViewById(rootView, id);
      if (enableAutoPayText == null) {
        break missingId;
      }

      // tvMessage and tvTitle are id constants that other layouts here use too. The search is
      // confined to rootView's tree, so only this sheet's views match.
      id = R.id.tvMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvOkay;
      TextView okayText = ViewBindings.findChildViewById(rootView, id);
      if (okayText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PaymentSuccessSheetBinding((LinearLayout) rootView, icon, autoPayWidget,
          enableAutoPayText, messageText, okayText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
