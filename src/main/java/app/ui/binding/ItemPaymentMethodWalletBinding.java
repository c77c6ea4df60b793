/*
 * Binds the item_payment_method_ixdenix_pay layout as a payment-method row: an icon, a radio
 * button, fare and discount texts, add-money, connect and auto-pay actions, error and info
 * messages, and a border. inflate builds the view tree and hands it to bind. bind looks up 16
 * children in a fixed order, then calls the private constructor. Any absent id stops binding with
 * a NullPointerException naming that id. Several fields are named differently from their layout
 * ids, so renaming an id means changing the matching lookup in bind.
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.AutoPayView;

public final class ItemPaymentMethodWalletBinding {
  /**
   * The same object is also stored in container; bind casts it to ConstraintLayout, so the layout
   * root must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPaymentMethod;

  /**
   * Not looked up: bind takes the root itself, so this field can never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Found under R.id.llMelraLioInfo but typed RelativeLayout; a view of another class under that
   * id throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final RelativeLayout payInfo;

  @NonNull
  public final LinearLayout paymentMethodTitle;

  /**
   * Found under R.id.rbPaymentMethod; a view of another class under that id fails the cast in
   * bind.
   */
  @NonNull
  public final AppCompatRadioButton paymentMethodRadio;

  /**
   * Found under R.id.rlPaymentOption yet typed ConstraintLayout, so the layout must use that class
   * for this id.
   */
  @NonNull
  public final ConstraintLayout paymentOption;

  @NonNull
  public final TextView actualFare;

  @NonNull
  public final TextView addMoney;

  /**
   * Custom view found under R.id.tvAutoPayTag; the cast to AutoPayView happens at the assignment
   * in bind.
   */
  @NonNull
  public final AutoPayView autoPayTag;

  /**
   * Set from the constructor's connectPay parameter; tvEnableAutoPay likewise comes from
   * enableAutoPay.
   */
  @NonNull
  public final TextView tvConnectPay;

  @NonNull
  public final TextView discountedFare;

  @NonNull
  public final TextView tvEnableAutoPay;

  @NonNull
  public final TextView payLoggedInNumber;

  @NonNull
  public final TextView paymentMethodErrorMessage;

  @NonNull
  public final TextView paymentMethodMessage;

  @NonNull
  public final TextView paymentMethodName;

  /**
   * Plain View found under R.id.vBorder; only its presence is checked.
   */
  @NonNull
  public final View border;

  /**
   * Private, so instances come only from bind. Many parameters share the TextView type, so the
   * argument order in bind must match this list, or views end up on the wrong fields.
   */
  private ItemPaymentMethodWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPaymentMethod, @NonNull ConstraintLayout container,
      @NonNull RelativeLayout payInfo, @NonNull LinearLayout paymentMethodTitle,
      @NonNull AppCompatRadioButton paymentMethodRadio, @NonNull ConstraintLayout paymentOption,
      @NonNull TextView actualFare, @NonNull TextView addMoney, @NonNull AutoPayView autoPayTag,
      @NonNull TextView connectPay, @NonNull TextView discountedFare,
      @NonNull TextView enableAutoPay, @NonNull TextView payLoggedInNumber,
      @NonNull TextView paymentMethodErrorMessage, @NonNull TextView paymentMethodMessage,
      @NonNull TextView paymentMethodName, @NonNull View border) {
    this.rootView = rootView;
    this.ivPaymentMethod = ivPaymentMethod;
    this.container = container;
    this.payInfo = payInfo;
    this.paymentMethodTitle = paymentMethodTitle;
    this.paymentMethodRadio = paymentMethodRadio;
    this.paymentOption = paymentOption;
    this.actualFare = actualFare;
    this.addMoney = addMoney;
    this.autoPayTag = autoPayTag;
    this.tvConnectPay = connectPay;
    this.discountedFare = discountedFare;
    this.tvEnableAutoPay = enableAutoPay;
    this.payLoggedInNumber = payLoggedInNumber;
    this.paymentMethodErrorMessage = paymentMethodErrorMessage;
    this.paymentMethodMessage = paymentMethodMessage;
    this.paymentMethodName = paymentMethodName;
    this.border = border;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.item_payment_method_ixdenix_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodWalletBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Worked case: if tvConnectPay is the only absent id, the first eight lookups succeed, the
    // ninth breaks with id at R.id.tvConnectPay, and the seven later lookups never run.
    missingId: {
      id = R.id.ivPaymentMethod;
      ImageView ivPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethod == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and not the root, so the root is cast and
      // used directly instead of being looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.llMelraLioInfo;
      RelativeLayout payInfo = ViewBindings.findChildViewById(rootView, id);
      if (payInfo == null) {
        break missingId;
      }

      id = R.id.llPaymentMethodTitle;
      LinearLayout paymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTitle == null) {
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

      id = R.id.tvAddMoney;
      TextView addMoney = ViewBindings.findChildViewById(rootView, id);
      if (addMoney == null) {
        break missingId;
      }

      id = R.id.tvAutoPayTag;
      AutoPayView autoPayTag = ViewBindings.findChildViewById(rootView, id);
      if (autoPayTag == null) {
        break missingId;
      }

      id = R.id.tvConnectPay;
      TextView connectPay = ViewBindings.findChildViewById(rootView, id);
      if (connectPay == null) {
        break missingId;
      }

      id = R.id.tvDiscountedFare;
      TextView discountedFare = ViewBindings.findChildViewById(rootView, id);
      if (discountedFare == null) {
        break missingId;
      }

      id = R.id.tvEnableAutoPay;
      TextView enableAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (enableAutoPay == null) {
        break missingId;
      }

      id = R.id.tvPayLoggedInNumber;
      TextView payLoggedInNumber = ViewBindings.findChildViewById(rootView, id);
      if (payLoggedInNumber == null) {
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

      // rootView is passed twice, as the root and as container, so both fields refer to the same
      // ConstraintLayout.
      return new ItemPaymentMethodWalletBinding((ConstraintLayout) rootView, ivPaymentMethod,
          container, payInfo, paymentMethodTitle, paymentMethodRadio, paymentOption,
          actualFare, addMoney, autoPayTag, connectPay, discountedFare, enableAutoPay,
          payLoggedInNumber, paymentMethodErrorMessage, paymentMethodMessage, paymentMethodName,
          border);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies which id
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
