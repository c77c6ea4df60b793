/*
 * Gives typed, non-null access to the views of the cancellation fee payment sheet layout, whose
 * root is a ConstraintLayout. Callers either inflate, which builds the tree and passes its root to
 * bind, or call bind on a tree they already hold. bind resolves every required child by id in a
 * fixed order and throws for the first one that is absent. The resulting object only stores final
 * view references and adds no state of its own.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

/**
 * Holds references to the views in the layout resource
 * R.layout#dialog_cancellation_fee_payment_sheet.
 */
public final class DialogCancellationFeePaymentSheetBinding {
  /**
   * Returned by getRoot. Unlike the child fields it is not looked up by id: bind casts the view it
   * was given when it builds the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final ConstraintLayout fareInfoLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout walletActivationLayout;

  @NonNull
  public final TextView fareCurrency;

  @NonNull
  public final TextView makePayment;

  @NonNull
  public final TextView paymentMethodText;

  @NonNull
  public final TextView paymentMethodError;

  @NonNull
  public final TextView rideId;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalFare;

  @NonNull
  public final TextView totalFareTitle;

  /**
   * fareBorder, headerBorder and paymentBorder are held as plain View, so bind accepts any view
   * class under their ids.
   */
  @NonNull
  public final View fareBorder;

  @NonNull
  public final View headerBorder;

  @NonNull
  public final View paymentBorder;

  /**
   * Only bind calls this, after all lookups have passed. With eight TextView and three View
   * parameters, swapped arguments compile without error, so the bind call must stay in step with
   * this order.
   */
  private DialogCancellationFeePaymentSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView paymentMethodIcon,
      @NonNull ConstraintLayout fareInfoLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull LinearLayout walletActivationLayout, @NonNull TextView fareCurrency,
      @NonNull TextView makePayment, @NonNull TextView paymentMethodText,
      @NonNull TextView paymentMethodError, @NonNull TextView rideId, @NonNull TextView title,
      @NonNull TextView totalFare, @NonNull TextView totalFareTitle, @NonNull View fareBorder,
      @NonNull View headerBorder, @NonNull View paymentBorder) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.paymentMethodIcon = paymentMethodIcon;
    this.fareInfoLayout = fareInfoLayout;
    this.headerLayout = headerLayout;
    this.walletActivationLayout = walletActivationLayout;
    this.fareCurrency = fareCurrency;
    this.makePayment = makePayment;
    this.paymentMethodText = paymentMethodText;
    this.paymentMethodError = paymentMethodError;
    this.rideId = rideId;
    this.title = title;
    this.totalFare = totalFare;
    this.totalFareTitle = totalFareTitle;
    this.fareBorder = fareBorder;
    this.headerBorder = headerBorder;
    this.paymentBorder = paymentBorder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root comes back detached, gets no layout params from a
   * container, and is attached by the caller if at all.
   */
  @NonNull
  public static DialogCancellationFeePaymentSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancellationFeePaymentSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root itself; attaching,
    // when asked, is done by the addView below.
    View root = inflater.inflate(R.layout.dialog_cancellation_fee_payment_sheet, parent, false);
    // Requires a non-null parent when true. The single-argument inflate never reaches this branch
    // because it passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a tree inflated elsewhere from this layout. The root's class is checked only by the
   * cast at construction, after all children are found.
   */
  @NonNull
  public static DialogCancellationFeePaymentSheetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id is set before each one, so after a break it names
      // the first absent view. If ivClose exists but ivPaymentMethod does not, the exception names
      // ivPaymentMethod and nothing further is searched.
      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethod;
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.layoutFareInfo;
      ConstraintLayout fareInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fareInfoLayout == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.llWalletActivation;
      LinearLayout walletActivationLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletActivationLayout == null) {
        break missingId;
      }

      id = R.id.tvFareCurrency;
      TextView fareCurrency = ViewBindings.findChildViewById(rootView, id);
      if (fareCurrency == null) {
        break missingId;
      }

      id = R.id.tvMakePayment;
      TextView makePayment = ViewBindings.findChildViewById(rootView, id);
      if (makePayment == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView paymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodText == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodErrorMessage;
      TextView paymentMethodError = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodError == null) {
        break missingId;
      }

      id = R.id.tvRideId;
      TextView rideId = ViewBindings.findChildViewById(rootView, id);
      if (rideId == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvTotalFare;
      TextView totalFare = ViewBindings.findChildViewById(rootView, id);
      if (totalFare == null) {
        break missingId;
      }

      id = R.id.tvTotalFareTitle;
      TextView totalFareTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalFareTitle == null) {
        break missingId;
      }

      // Typed as View, so this lookup can fail only on absence, never on the view's class.
      id = R.id.vFareBorder;
      View fareBorder = ViewBindings.findChildViewById(rootView, id);
      if (fareBorder == null) {
        break missingId;
      }

      id = R.id.vHeaderBorder;
      View headerBorder = ViewBindings.findChildViewById(rootView, id);
      if (headerBorder == null) {
        break missingId;
      }

      id = R.id.vPaymentBorder;
      View paymentBorder = ViewBindings.findChildViewById(rootView, id);
      if (paymentBorder == null) {
        break missingId;
      }

      // The root is cast here, so a tree whose root is not a ConstraintLayout fails with
      // ClassCastException only after every child has been found.
      return new DialogCancellationFeePaymentSheetBinding((ConstraintLayout) rootView, closeButton,
          paymentMethodIcon, fareInfoLayout, headerLayout, walletActivationLayout, fareCurrency,
          makePayment, paymentMethodText, paymentMethodError, rideId, title, totalFare,
          totalFareTitle, fareBorder, headerBorder, paymentBorder);
    }
    // The failure is thrown rather than returned as null, so bind never yields a partly filled
    // binding; the message carries the full resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
