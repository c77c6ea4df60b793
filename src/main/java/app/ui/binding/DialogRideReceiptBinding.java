/*
 * Wraps the ride receipt dialog layout, whose root is a ScrollView, and exposes each required
 * child view as a final field. inflate builds the layout unattached, adds it to the parent if
 * asked, then hands the root to bind. bind looks up every child by resource id and either builds
 * the holder or throws, naming the first id it could not find. A holder therefore exists only when
 * all children were present, so callers read the fields directly instead of searching the tree
 * again.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.payment.view.PaymentSheetHeader;
import com.ixdenix.user.ui.rides.uicomponents.paymentmethod.RidesPaymentMethodWidget;
import com.ixdenix.user.ui.widgets.PromoSavedView;

/**
 * Holds references only and sets no text, listeners or visibility, so the code that obtains an
 * instance from inflate or bind fills in the whole receipt.
 */
public final class DialogRideReceiptBinding {
  /**
   * Returned by getRoot; it is the same object as the public scrollView field, because bind passes
   * the root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivPaymentSuccess;

  @NonNull
  public final LinearLayout llPaymentMethodList;

  @NonNull
  public final LinearLayout llPaymentOption;

  @NonNull
  public final RelativeLayout rlAutoPayWidget;

  @NonNull
  public final RelativeLayout rlDigitalPaymentSuccess;

  @NonNull
  public final RelativeLayout rlHeaderInfo;

  @NonNull
  public final PaymentSheetHeader rlPaymentMethodHeader;

  @NonNull
  public final RelativeLayout rlPaymentSuccessType;

  /**
   * Not a found child: bind fills it by casting the root, so scrolling calls on it act on the
   * whole dialog.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvBreakdown;

  @NonNull
  public final TextView tvEnableAutoPay;

  @NonNull
  public final TextView tvFareCurrency;

  @NonNull
  public final TextView tvMakePayment;

  @NonNull
  public final TextView tvPaidType;

  @NonNull
  public final TextView tvPaymentMethodList;

  @NonNull
  public final TextView tvRideId;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalFare;

  @NonNull
  public final TextView tvTotalFareTitle;

  @NonNull
  public final View vBottomBorder;

  @NonNull
  public final View vTopBorder;

  @NonNull
  public final PromoSavedView viewPromoSaved;

  @NonNull
  public final RidesPaymentMethodWidget widgetPaymentMethod;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each argument is
   * stored as given with no checks.
   */
  private DialogRideReceiptBinding(@NonNull ScrollView rootView, @NonNull ImageView ivPaymentSuccess,
      @NonNull LinearLayout llPaymentMethodList, @NonNull LinearLayout llPaymentOption,
      @NonNull RelativeLayout rlAutoPayWidget, @NonNull RelativeLayout rlDigitalPaymentSuccess,
      @NonNull RelativeLayout rlHeaderInfo, @NonNull PaymentSheetHeader rlPaymentMethodHeader,
      @NonNull RelativeLayout rlPaymentSuccessType, @NonNull ScrollView scrollView,
      @NonNull TextView tvBreakdown, @NonNull TextView tvEnableAutoPay,
      @NonNull TextView tvFareCurrency, @NonNull TextView tvMakePayment, @NonNull TextView tvPaidType,
      @NonNull TextView tvPaymentMethodList, @NonNull TextView tvRideId, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalFare, @NonNull TextView tvTotalFareTitle, @NonNull View vBottomBorder,
      @NonNull View vTopBorder, @NonNull PromoSavedView viewPromoSaved,
      @NonNull RidesPaymentMethodWidget widgetPaymentMethod) {
    this.rootView = rootView;
    this.ivPaymentSuccess = ivPaymentSuccess;
    this.llPaymentMethodList = llPaymentMethodList;
    this.llPaymentOption = llPaymentOption;
    this.rlAutoPayWidget = rlAutoPayWidget;
    this.rlDigitalPaymentSuccess = rlDigitalPaymentSuccess;
    this.rlHeaderInfo = rlHeaderInfo;
    this.rlPaymentMethodHeader = rlPaymentMethodHeader;
    this.rlPaymentSuccessType = rlPaymentSuccessType;
    this.scrollView = scrollView;
    this.tvBreakdown = tvBreakdown;
    this.tvEnableAutoPay = tvEnableAutoPay;
    this.tvFareCurrency = tvFareCurrency;
    this.tvMakePayment = tvMakePayment;
    this.tvPaidType = tvPaidType;
    this.tvPaymentMethodList = tvPaymentMethodList;
    this.tvRideId = tvRideId;
    this.tvTitle = tvTitle;
    this.tvTotalFare = tvTotalFare;
    this.tvTotalFareTitle = tvTotalFareTitle;
    this.vBottomBorder = vBottomBorder;
    this.vTopBorder = vTopBorder;
    this.viewPromoSaved = viewPromoSaved;
    this.widgetPaymentMethod = widgetPaymentMethod;
  }

  /**
   * This is the view that inflate created or the view that was passed to bind, ready to be set as
   * dialog content or added to a container.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates R.layout.dialog_ride_receipt with attachToRoot false, so the parent only supplies
   * layout parameters, and adds the root itself when attachToParent is true. If attachToParent is
   * true and parent is null, addView throws NullPointerException; with false, parent may be null.
   */
  @NonNull
  public static DialogRideReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ride_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind on the fresh root makes a layout that lacks a required id fail here rather than
    // when the field is first used.
    return bind(root);
  }

  /**
   * Accepts a root that already exists and resolves its children in declaration order; the first
   * null result ends the search.
   */
  @NonNull
  public static DialogRideReceiptBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id is set before each lookup and so is left holding the one that failed. The successful path
    // returns from inside this block, so the code after it runs only after a break.
    missingId: {
      id = R.id.ivPaymentSuccess;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has the id.
      ImageView ivPaymentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentSuccess == null) {
        break missingId;
      }

      id = R.id.llPaymentMethodList;
      LinearLayout llPaymentMethodList = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethodList == null) {
        break missingId;
      }

      id = R.id.llPaymentOption;
      LinearLayout llPaymentOption = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentOption == null) {
        break missingId;
      }

      id = R.id.rlAutoPayWidget;
      RelativeLayout rlAutoPayWidget = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoPayWidget == null) {
        break missingId;
      }

      id = R.id.rlDigitalPaymentSuccess;
      RelativeLayout rlDigitalPaymentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (rlDigitalPaymentSuccess == null) {
        break missingId;
      }

      id = R.id.rlHeaderInfo;
      RelativeLayout rlHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderInfo == null) {
        break missingId;
      }

      id = R.id.rlPaymentMethodHeader;
      PaymentSheetHeader rlPaymentMethodHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlPaymentMethodHeader == null) {
        break missingId;
      }

      id = R.id.rlPaymentSuccessType;
      RelativeLayout rlPaymentSuccessType = ViewBindings.findChildViewById(rootView, id);
      if (rlPaymentSuccessType == null) {
        break missingId;
      }

      // Done after the first eight lookups, so a missing earlier child is reported before a wrong
      // root type; a root that is not a ScrollView throws ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tvBreakdown;
      TextView tvBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (tvBreakdown == null) {
        break missingId;
      }

      id = R.id.tvEnableAutoPay;
      TextView tvEnableAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableAutoPay == null) {
        break missingId;
      }

      id = R.id.tvFareCurrency;
      TextView tvFareCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvFareCurrency == null) {
        break missingId;
      }

      id = R.id.tvMakePayment;
      TextView tvMakePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvMakePayment == null) {
        break missingId;
      }

      id = R.id.tvPaidType;
      TextView tvPaidType = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidType == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodList;
      TextView tvPaymentMethodList = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodList == null) {
        break missingId;
      }

      id = R.id.tvRideId;
      TextView tvRideId = ViewBindings.findChildViewById(rootView, id);
      if (tvRideId == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalFare;
      TextView tvTotalFare = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFare == null) {
        break missingId;
      }

      id = R.id.tvTotalFareTitle;
      TextView tvTotalFareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFareTitle == null) {
        break missingId;
      }

      id = R.id.vBottomBorder;
      View vBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBorder == null) {
        break missingId;
      }

      id = R.id.vTopBorder;
      View vTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (vTopBorder == null) {
        break missingId;
      }

      id = R.id.viewPromoSaved;
      PromoSavedView viewPromoSaved = ViewBindings.findChildViewById(rootView, id);
      if (viewPromoSaved == null) {
        break missingId;
      }

      id = R.id.widgetPaymentMethod;
      RidesPaymentMethodWidget widgetPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (widgetPaymentMethod == null) {
        break missingId;
      }

      // All twenty-two lookups succeeded; the root is cast again for the private rootView field,
      // giving the same object as scrollView.
      return new DialogRideReceiptBinding((ScrollView) rootView, ivPaymentSuccess,
          llPaymentMethodList, llPaymentOption, rlAutoPayWidget, rlDigitalPaymentSuccess,
          rlHeaderInfo, rlPaymentMethodHeader, rlPaymentSuccessType, scrollView, tvBreakdown,
          tvEnableAutoPay, tvFareCurrency, tvMakePayment, tvPaidType, tvPaymentMethodList, tvRideId,
          tvTitle, tvTotalFare, tvTotalFareTitle, vBottomBorder, vTopBorder, viewPromoSaved,
          widgetPaymentMethod);
    }
    // getResourceName turns the failed id into its full package:type/entry name, for example one
    // ending in id/tvRideId if that child were absent, so the message names the view the layout
    // must provide.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a partly bound receipt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
