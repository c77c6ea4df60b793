/*
 * Binds the payment sheet header layout. Its RelativeLayout root holds the chosen payment method's
 * icon and text, an error message line, an add-money text, a pay-via label, the logged-in number,
 * an auto-pay row with a custom AutoPayView tag, and arrow and subscription icons. inflate creates
 * the tree from the layout resource and passes it to bind. bind resolves ten children by id in
 * field order and returns a binding only when every one is found; otherwise it throws, naming the
 * first absent id.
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
import com.ixdenix.user.ui.widgets.AutoPayView;

public final class PaymentSheetHeaderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPaymentMethod;

  @NonNull
  public final ImageView ivSubscription;

  @NonNull
  public final RelativeLayout rlAutoPay;

  /**
   * Refers to the same view object as the private rootView; it is not looked up by id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvAddMoney;

  /**
   * Typed as the custom AutoPayView, so the element with id tvAutoPayTag must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AutoPayView autoPayTag;

  @NonNull
  public final TextView tvPayLoggedInNumber;

  @NonNull
  public final TextView tvPayVia;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPaymentMethodErrorMessage;

  private PaymentSheetHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivPaymentMethod, @NonNull ImageView ivSubscription,
      @NonNull RelativeLayout rlAutoPay, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvAddMoney, @NonNull AutoPayView autoPayTag,
      @NonNull TextView tvPayLoggedInNumber, @NonNull TextView tvPayVia,
      @NonNull TextView tvPaymentMethod, @NonNull TextView tvPaymentMethodErrorMessage) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivPaymentMethod = ivPaymentMethod;
    this.ivSubscription = ivSubscription;
    this.rlAutoPay = rlAutoPay;
    this.rootLayout = rootLayout;
    this.tvAddMoney = tvAddMoney;
    this.autoPayTag = autoPayTag;
    this.tvPayLoggedInNumber = tvPayLoggedInNumber;
    this.tvPayVia = tvPayVia;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPaymentMethodErrorMessage = tvPaymentMethodErrorMessage;
  }

  @NonNull
  public static PaymentSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets inflate return the header root itself. When attachToParent is true, the
    // root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_payment_sheet_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSheetHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethod;
      ImageView ivPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethod == null) {
        break missingId;
      }

      id = R.id.ivSubscription;
      ImageView ivSubscription = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscription == null) {
        break missingId;
      }

      id = R.id.rlAutoPay;
      RelativeLayout rlAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoPay == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, and id is not updated for this step. A
      // root that is not a RelativeLayout therefore throws ClassCastException here rather than the
      // missing-view exception.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvAddMoney;
      TextView tvAddMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMoney == null) {
        break missingId;
      }

      id = R.id.tvAutoPayTag;
      AutoPayView autoPayTag = ViewBindings.findChildViewById(rootView, id);
      if (autoPayTag == null) {
        break missingId;
      }

      id = R.id.tvPayLoggedInNumber;
      TextView tvPayLoggedInNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPayLoggedInNumber == null) {
        break missingId;
      }

      id = R.id.tvPayVia;
      TextView tvPayVia = ViewBindings.findChildViewById(rootView, id);
      if (tvPayVia == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodErrorMessage;
      TextView tvPaymentMethodErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodErrorMessage == null) {
        break missingId;
      }

      return new PaymentSheetHeaderBinding((RelativeLayout) rootView, ivArrow, ivPaymentMethod,
          ivSubscription, rlAutoPay, rootLayout, tvAddMoney, autoPayTag, tvPayLoggedInNumber,
          tvPayVia, tvPaymentMethod, tvPaymentMethodErrorMessage);
    }
    // getResourceName turns the numeric id into its full resource name. If tvPayVia was the first
    // lookup to fail, the message reads Missing required view with ID: followed by
    // package:id/tvPayVia.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
