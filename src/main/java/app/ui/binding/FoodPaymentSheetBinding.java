/*
 * Gives typed access to every view of the food payment sheet, whose root is a ScrollView. inflate
 * creates the layout without attaching it, optionally adds it to the parent, and calls bind. bind
 * looks up each child by id in a fixed order and stops at the first one that is absent, throwing
 * NullPointerException with that id's resource name. When all are found, it builds an instance
 * whose fields are set once and never change, and callers work with those public fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.payment.view.PaymentSheetHeader;
import com.ixdenix.user.ui.food.common.paymentmethod.FoodPaymentMethodWidget;
import com.ixdenix.user.ui.widgets.PromoSavedView;

public final class FoodPaymentSheetBinding {

   public final LinearLayout llDigitalPaymentSuccess;

   public final LinearLayout llPaymentMethodList;

   public final LinearLayout llPaymentOption;

   public final RelativeLayout rlHeaderInfo;

   public final PaymentSheetHeader rlPaymentMethodHeader;

   /**
    * Same object as scrollView; both come from the root passed to bind.
    */
   private final ScrollView rootView;

   public final ScrollView scrollView;

   public final TextView tvBillCurrency;

   public final TextView tvBreakdown;

   public final TextView tvMakePayment;

   public final TextView tvOrderId;

   public final TextView tvOrderIdTitle;

   public final TextView tvPaidType;

   public final TextView tvPaymentMethodList;

   public final TextView tvTitle;

   public final TextView tvTotalBill;

   public final TextView tvTotalBillTitle;

   public final View vBottomBorder;

   public final View vTopBorder;

   public final PromoSavedView viewPromoSaved;

   public final FoodPaymentMethodWidget widgetPaymentMethod;

   /**
    * Only assigns; bind passes values it has already checked for null.
    */
   private FoodPaymentSheetBinding(ScrollView rootView, LinearLayout llDigitalPaymentSuccess,
       LinearLayout llPaymentMethodList, LinearLayout llPaymentOption,
       RelativeLayout rlHeaderInfo, PaymentSheetHeader rlPaymentMethodHeader,
       ScrollView scrollView, TextView tvBillCurrency, TextView tvBreakdown, TextView tvMakePayment,
       TextView tvOrderId, TextView tvOrderIdTitle, TextView tvPaidType,
       TextView tvPaymentMethodList, TextView tvTitle, TextView tvTotalBill,
       TextView tvTotalBillTitle, View vBottomBorder, View vTopBorder,
       PromoSavedView viewPromoSaved, FoodPaymentMethodWidget widgetPaymentMethod) {
     this.rootView = rootView;
     this.llDigitalPaymentSuccess = llDigitalPaymentSuccess;
     this.llPaymentMethodList = llPaymentMethodList;
     this.llPaymentOption = llPaymentOption;
     this.rlHeaderInfo = rlHeaderInfo;
     this.rlPaymentMethodHeader = rlPaymentMethodHeader;
     this.scrollView = scrollView;
     this.tvBillCurrency = tvBillCurrency;
     this.tvBreakdown = tvBreakdown;
     this.tvMakePayment = tvMakePayment;
     this.tvOrderId = tvOrderId;
     this.tvOrderIdTitle = tvOrderIdTitle;
     this.tvPaidType = tvPaidType;
     this.tvPaymentMethodList = tvPaymentMethodList;
     this.tvTitle = tvTitle;
     this.tvTotalBill = tvTotalBill;
     this.tvTotalBillTitle = tvTotalBillTitle;
     this.vBottomBorder = vBottomBorder;
     this.vTopBorder = vTopBorder;
     this.viewPromoSaved = viewPromoSaved;
     this.widgetPaymentMethod = widgetPaymentMethod;
  }

   @NonNull
  public static FoodPaymentSheetBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     // Each break skips the return and jumps to the throw, with id still holding the id just
     // looked up. For example, if llPaymentOption is absent, id is R.id.llPaymentOption and the
     // later ids are never tried.
     missingId: {
         id = R.id.llDigitalPaymentSuccess;
         // The search covers views below the root, not the root itself. The cast throws
         // ClassCastException if the view found has this id but another class.
         LinearLayout llDigitalPaymentSuccess = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (llDigitalPaymentSuccess == null) {
             break missingId;
         }

         id = R.id.llPaymentMethodList;
         LinearLayout llPaymentMethodList = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (llPaymentMethodList == null) {
             break missingId;
         }

         id = R.id.llPaymentOption;
         LinearLayout llPaymentOption = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (llPaymentOption == null) {
             break missingId;
         }

         id = R.id.rlHeaderInfo;
         RelativeLayout rlHeaderInfo = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (rlHeaderInfo == null) {
             break missingId;
         }

         id = R.id.rlPaymentMethodHeader;
         PaymentSheetHeader rlPaymentMethodHeader = (PaymentSheetHeader) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (rlPaymentMethodHeader == null) {
             break missingId;
         }

         // The scroll view is the root itself, so it is cast rather than searched for and can
         // never be the missing view. A root of another type fails here with ClassCastException.
         ScrollView scrollView = (ScrollView) rootView;

         id = R.id.tvBillCurrency;
         TextView tvBillCurrency = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (tvBillCurrency == null) {
             break missingId;
         }

         id = R.id.tvBreakdown;
         TextView tvBreakdown = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (tvBreakdown == null) {
             break missingId;
         }

         id = R.id.tvMakePayment;
         TextView tvMakePayment = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (tvMakePayment == null) {
             break missingId;
         }

         id = R.id.tvOrderId;
         TextView tvOrderId = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (tvOrderId == null) {
             break missingId;
         }

         id = R.id.tvOrderIdTitle;
         TextView tvOrderIdTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (tvOrderIdTitle == null) {
             break missingId;
         }

         id = R.id.tvPaidType;
         TextView tvPaidType = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (tvPaidType == null) {
             break missingId;
         }

         id = R.id.tvPaymentMethodList;
         TextView tvPaymentMethodList = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (tvPaymentMethodList == null) {
             break missingId;
         }

         id = R.id.tvTitle;
         TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (tvTitle == null) {
             break missingId;
         }

         id = R.id.tvTotalBill;
         TextView tvTotalBill = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (tvTotalBill == null) {
             break missingId;
         }

         id = R.id.tvTotalBillTitle;
         TextView tvTotalBillTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (tvTotalBillTitle == null) {
             break missingId;
         }

         id = R.id.vBottomBorder;
         // The two border views are kept as plain View, so any view class with these ids is
         // accepted.
         View vBottomBorder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (vBottomBorder == null) {
             break missingId;
         }

         id = R.id.vTopBorder;
         View vTopBorder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (vTopBorder == null) {
             break missingId;
         }

         id = R.id.viewPromoSaved;
         // PromoSavedView and FoodPaymentMethodWidget are custom classes; the layout must use them
         // or a subclass for these ids, or the cast fails.
         PromoSavedView viewPromoSaved = (PromoSavedView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (viewPromoSaved == null) {
             break missingId;
         }

         id = R.id.widgetPaymentMethod;
         FoodPaymentMethodWidget widgetPaymentMethod = (FoodPaymentMethodWidget) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (widgetPaymentMethod == null) {
             break missingId;
         }

         // Arguments follow the constructor's parameter order. Many are same-typed TextViews, so
         // swapping two of them here would still compile but bind the wrong views.
         return new FoodPaymentSheetBinding((ScrollView) rootView, llDigitalPaymentSuccess,
             llPaymentMethodList, llPaymentOption, rlHeaderInfo, rlPaymentMethodHeader, scrollView,
             tvBillCurrency, tvBreakdown, tvMakePayment, tvOrderId, tvOrderIdTitle, tvPaidType,
             tvPaymentMethodList, tvTitle, tvTotalBill, tvTotalBillTitle, vBottomBorder, vTopBorder,
             viewPromoSaved, widgetPaymentMethod);
     }
     // getResourceName turns the numeric id into its full resource name for the message. When
     // several views are absent, only the first in lookup order is reported.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

   @NonNull
  public static FoodPaymentSheetBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // With attachToParent false, the inflater returns the layout's own root, which the ScrollView
     // cast in bind needs; with true it would return the parent. parent still supplies the layout
     // params.
     View root = inflater.inflate(R.layout.dialog_food_payment_sheet, parent, false);
     if (attachToParent) {
       // Attaching happens only after inflation, and it needs a non-null parent whenever
       // attachToParent is true.
       parent.addView(root);
     }
     return bind(root);
  }

   public ScrollView getRoot() {
    return this.rootView;
  }
}
