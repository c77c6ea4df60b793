/*
 * Binds the dialog_parcel_payment layout, rooted in a ScrollView, to typed fields for its header,
 * method lists, success state, charge texts, borders and a loading shimmer. inflate creates the
 * layout detached, adds it to a parent only on request, and passes it to bind. bind looks up every
 * required id in a fixed sequence, wraps the included shimmer layout in ShimmerLayoutBinding4, and
 * calls the private constructor only when all were found. The first absent view ends the method
 * with a NullPointerException naming its resource. The root is exposed twice, through getRoot and
 * as scrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.payment.view.PaymentSheetHeader;
import com.ixdenix.user.ui.parcels.component.parcelpayment.ParcelPaymentMethodWidget;

import androidx.viewbinding.ViewBindings;

public final class ParcelPaymentDialogBinding {
  private final ScrollView root;

  /**
   * Binding for the included layout found under includeShimmer, not a view itself.
   */
  public final ShimmerLayoutBinding4 shimmerInclude;

  public final RelativeLayout autoPayWidget;

  public final TextView breakdownText;

  public final TextView chargeCurrencyText;

  /**
   * Plain View found under vBottomBorder; only View methods are available on it without a cast.
   */
  public final View bottomBorder;

  public final RelativeLayout digitalPaymentSuccess;

  public final TextView enableAutoPayText;

  public final RelativeLayout headerInfo;

  /**
   * Looked up by sfPaymentMethodLoading, an id separate from includeShimmer.
   */
  public final ShimmerFrameLayout loadingShimmer;

  public final TextView makePaymentText;

  public final TextView orderIdText;

  public final TextView orderIdTitleText;

  public final TextView paidTypeText;

  public final ImageView paymentSuccessIcon;

  public final RelativeLayout paymentSuccessType;

  /**
   * LinearLayout from llPaymentMethodList; the TextView from tvPaymentMethodList is stored as
   * paymentMethodLabel, so these names do not follow their ids.
   */
  public final LinearLayout paymentMethodList;

  public final TextView paymentMethodLabel;

  public final PaymentSheetHeader paymentMethodHeader;

  public final ParcelPaymentMethodWidget paymentMethodWidget;

  public final LinearLayout paymentOptionList;

  /**
   * Same object as root, produced by casting the root view in bind.
   */
  public final ScrollView scrollView;

  public final TextView titleText;

  public final TextView totalChargeText;

  public final TextView totalChargeTitleText;

  public final View topBorder;

  /**
   * Takes every view positionally, and many parameters are TextViews, so bind must pass them in
   * exactly this order or fields would be swapped without a compile error.
   */
  private ParcelPaymentDialogBinding(ScrollView rootView,
      ShimmerLayoutBinding4 shimmerInclude, RelativeLayout autoPayWidget,
      TextView breakdownText, TextView chargeCurrencyText,
      View bottomBorder, RelativeLayout digitalPaymentSuccess,
      TextView enableAutoPayText, RelativeLayout headerInfo,
      ShimmerFrameLayout loadingShimmer, TextView makePaymentText,
      TextView orderIdText, TextView orderIdTitleText,
      TextView paidTypeText, ImageView paymentSuccessIcon,
      RelativeLayout paymentSuccessType, LinearLayout paymentMethodList,
      TextView paymentMethodLabel, PaymentSheetHeader paymentMethodHeader,
      ParcelPaymentMethodWidget paymentMethodWidget,
      LinearLayout paymentOptionList, ScrollView scrollView,
      TextView titleText, TextView totalChargeText,
      TextView totalChargeTitleText, View topBorder) {
    this.root = rootView;
    this.shimmerInclude = shimmerInclude;
    this.autoPayWidget = autoPayWidget;
    this.breakdownText = breakdownText;
    this.chargeCurrencyText = chargeCurrencyText;
    this.bottomBorder = bottomBorder;
    this.digitalPaymentSuccess = digitalPaymentSuccess;
    this.enableAutoPayText = enableAutoPayText;
    this.headerInfo = headerInfo;
    this.loadingShimmer = loadingShimmer;
    this.makePaymentText = makePaymentText;
    this.orderIdText = orderIdText;
    this.orderIdTitleText = orderIdTitleText;
    this.paidTypeText = paidTypeText;
    this.paymentSuccessIcon = paymentSuccessIcon;
    this.paymentSuccessType = paymentSuccessType;
    this.paymentMethodList = paymentMethodList;
    this.paymentMethodLabel = paymentMethodLabel;
    this.paymentMethodHeader = paymentMethodHeader;
    this.paymentMethodWidget = paymentMethodWidget;
    this.paymentOptionList = paymentOptionList;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.totalChargeText = totalChargeText;
    this.totalChargeTitleText = totalChargeTitleText;
    this.topBorder = topBorder;
  }

  public ScrollView getRoot() {
    return root;
  }

  public static ParcelPaymentDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the ScrollView root that bind casts.
    View root = inflater.inflate(R.layout.dialog_parcel_payment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParcelPaymentDialogBinding bind(View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // Example: if includeShimmer through rlHeaderInfo are found but rlPaymentMethodHeader is not,
    // the block exits with id equal to R.id.rlPaymentMethodHeader, and no later step runs,
    // including the root cast.
    missingId: {
      id = R.id.includeShimmer;
      View includeShimmer = ViewBindings.findChildViewById(rootView, id);
      if (includeShimmer == null) {
        break missingId;
      }
      // The included view is passed to ShimmerLayoutBinding4.bind, and only the resulting binding
      // is kept, not the raw view.
      ShimmerLayoutBinding4 binding_includeShimmer = ShimmerLayoutBinding4.bind(includeShimmer);

      id = R.id.ivPaymentSuccess;
      ImageView paymentSuccessIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessIcon == null) {
        break missingId;
      }

      id = R.id.llPaymentMethodList;
      LinearLayout paymentMethodList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodList == null) {
        break missingId;
      }

      id = R.id.llPaymentOption;
      LinearLayout paymentOptionList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionList == null) {
        break missingId;
      }

      id = R.id.rlAutoPayWidget;
      RelativeLayout autoPayWidget = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (autoPayWidget == null) {
        break missingId;
      }

      id = R.id.rlDigitalPaymentSuccess;
      RelativeLayout digitalPaymentSuccess =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (digitalPaymentSuccess == null) {
        break missingId;
      }

      id = R.id.rlHeaderInfo;
      RelativeLayout headerInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerInfo == null) {
        break missingId;
      }

      id = R.id.rlPaymentMethodHeader;
      // Casting a null result succeeds in Java, so a missing view still reaches the null check; a
      // view of another type under this id throws ClassCastException instead.
      PaymentSheetHeader paymentMethodHeader =
          (PaymentSheetHeader) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodHeader == null) {
        break missingId;
      }

      id = R.id.rlPaymentSuccessType;
      RelativeLayout paymentSuccessType =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessType == null) {
        break missingId;
      }

      // The root cast sits midway, so a non-ScrollView root throws ClassCastException here only
      // after the preceding lookups succeeded.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.sfPaymentMethodLoading;
      ShimmerFrameLayout loadingShimmer =
          (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }

      id = R.id.tvBreakdown;
      TextView breakdownText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (breakdownText == null) {
        break missingId;
      }

      id = R.id.tvChargeCurrency;
      TextView chargeCurrencyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chargeCurrencyText == null) {
        break missingId;
      }

      id = R.id.tvEnableAutoPay;
      TextView enableAutoPayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enableAutoPayText == null) {
        break missingId;
      }

      id = R.id.tvMakePayment;
      TextView makePaymentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (makePaymentText == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView orderIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      id = R.id.tvOrderIdTitle;
      TextView orderIdTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderIdTitleText == null) {
        break missingId;
      }

      id = R.id.tvPaidType;
      TextView paidTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paidTypeText == null) {
        break missingId;
      }

      // This TextView becomes paymentMethodLabel, not paymentMethodList.
      id = R.id.tvPaymentMethodList;
      TextView paymentMethodLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvTotalCharge;
      TextView totalChargeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalChargeText == null) {
        break missingId;
      }

      id = R.id.tvTotalChargeTitle;
      TextView totalChargeTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalChargeTitleText == null) {
        break missingId;
      }

      id = R.id.vBottomBorder;
      // Border views are kept as plain View, so no cast is applied.
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.vTopBorder;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      id = R.id.widgetPaymentMethod;
      // This is the last lookup, so its absence is reported only after every other id was found.
      ParcelPaymentMethodWidget paymentMethodWidget =
          (ParcelPaymentMethodWidget) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodWidget == null) {
        break missingId;
      }

      // scrollView is passed both as the root and as the scrollView field.
      return new ParcelPaymentDialogBinding(scrollView, binding_includeShimmer,
          autoPayWidget, breakdownText, chargeCurrencyText, bottomBorder, digitalPaymentSuccess,
          enableAutoPayText, headerInfo, loadingShimmer, makePaymentText, orderIdText,
          orderIdTitleText, paidTypeText, paymentSuccessIcon, paymentSuccessType, paymentMethodList,
          paymentMethodLabel, paymentMethodHeader, paymentMethodWidget, paymentOptionList,
          scrollView, titleText, totalChargeText, totalChargeTitleText, topBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the id assigned just before the failed check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
