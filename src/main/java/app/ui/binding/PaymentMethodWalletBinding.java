/*
 * Binds one payment-method row from item_payment_method_wallet. The row holds an icon, a radio
 * button, labels for the name, message and error, actual and discounted fare labels, a wallet
 * activation area, an option layout and a border. inflate creates the row and delegates to bind,
 * which resolves ten child IDs in order and throws on the first one that is missing. Several
 * fields are named differently from the IDs they are bound to, and container is the root itself
 * rather than a looked-up child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class PaymentMethodWalletBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.ivPaymentMethod, not from an ID matching the field name.
   */
  @NonNull
  public final ImageView paymentMethodIcon;

  /**
   * Same object as rootView, so getRoot() and container return one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout walletActivation;

  @NonNull
  public final AppCompatRadioButton paymentMethodRadio;

  /**
   * Bound from R.id.rlPaymentOption and declared as ConstraintLayout, so the view at that ID must
   * be a ConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout paymentOption;

  @NonNull
  public final TextView actualFare;

  @NonNull
  public final TextView discountedFare;

  /**
   * The only field that keeps its ID's name; the constructor parameter drops the tv prefix but is
   * stored here.
   */
  @NonNull
  public final TextView tvPaymentMethodErrorMessage;

  @NonNull
  public final TextView paymentMethodMessage;

  @NonNull
  public final TextView paymentMethodName;

  /**
   * A plain View bound from R.id.vBorder, so any view type with that ID is accepted.
   */
  @NonNull
  public final View border;

  private PaymentMethodWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView paymentMethodIcon, @NonNull ConstraintLayout container,
      @NonNull LinearLayout walletActivation,
      @NonNull AppCompatRadioButton paymentMethodRadio,
      @NonNull ConstraintLayout paymentOption, @NonNull TextView actualFare,
      @NonNull TextView discountedFare, @NonNull TextView paymentMethodErrorMessage,
      @NonNull TextView paymentMethodMessage, @NonNull TextView paymentMethodName,
      @NonNull View border) {
    this.rootView = rootView;
    this.paymentMethodIcon = paymentMethodIcon;
    this.container = container;
    this.walletActivation = walletActivation;
    this.paymentMethodRadio = paymentMethodRadio;
    this.paymentOption = paymentOption;
    this.actualFare = actualFare;
    this.discountedFare = discountedFare;
    this.tvPaymentMethodErrorMessage = paymentMethodErrorMessage;
    this.paymentMethodMessage = paymentMethodMessage;
    this.paymentMethodName = paymentMethodName;
    this.border = border;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the row root. Attaching happens through addView only when asked,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_payment_method_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodWalletBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup, so a break leaves the failing one for the message.
    int id;
    missingId: {
      id = R.id.ivPaymentMethod;
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      // Taken from the root directly, not looked up, so it never triggers a break. A root that is
      // not a ConstraintLayout throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.llWalletActivation;
      LinearLayout walletActivation = ViewBindings.findChildViewById(rootView, id);
      if (walletActivation == null) {
        break missingId;
      }

      id = R.id.rbPaymentMethod;
      AppCompatRadioButton paymentMethodRadio = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodRadio == null) {
        break missingId;
      }

      id = R.id.rlPaymentOption;
      ConstraintLayout paymentOption = ViewBindings.findChildViewById(rootView, id);
      if (paymentOption == null) {
        break missingId;
      }

      id = R.id.tvActualFare;
      TextView actualFare = ViewBindings.findChildViewById(rootView, id);
      if (actualFare == null) {
        break missingId;
      }

      id = R.id.tvDiscountedFare;
      TextView discountedFare = ViewBindings.findChildViewById(rootView, id);
      if (discountedFare == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodErrorMessage;
      TextView paymentMethodErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodMessage;
      TextView paymentMethodMessage = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodMessage == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodName;
      TextView paymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodName == null) {
        break missingId;
      }

      id = R.id.vBorder;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      return new PaymentMethodWalletBinding((ConstraintLayout) rootView, paymentMethodIcon,
          container, walletActivation, paymentMethodRadio, paymentOption, actualFare, discountedFare,
          paymentMethodErrorMessage, paymentMethodMessage, paymentMethodName, border);
    }
    // For example, if tvDiscountedFare is absent but the five lookups before it succeed, id equals
    // R.id.tvDiscountedFare and the message carries its package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
