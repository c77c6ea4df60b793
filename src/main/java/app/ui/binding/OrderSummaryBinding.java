/*
 * Turns an already inflated view into an object that exposes its pricing rows, their text views, a
 * product list and a payment badge as final fields. bind is the only way to build it. It looks up
 * eighteen required children in a fixed order and either returns the instance or throws, naming
 * the first id not found. Callers must inflate the layout themselves and pass its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.lib.uikit.cell.BadgeView;
import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

public final class OrderSummaryBinding {
  /**
   * Kept private. bind casts the bound view to LinearLayout, so a root of any other class throws
   * ClassCastException instead of the missing-view exception.
   */
  private final LinearLayout rootView;

  public final BadgeView paymentMethodBadge;

  public final LinearLayout deliveryChargeContainer;

  public final LinearLayout discountContainer;

  public final LinearLayout pricingDataContainer;

  public final LinearLayout promoContainer;

  public final LinearLayout subTotalContainer;

  /**
   * Unlike the other row containers, this one is a RelativeLayout, and bind casts its lookup to
   * that class. Its id starts with ll, so the cast follows the layout's element class, not the id.
   * Changing the element type in the layout means changing this field and that cast together.
   */
  public final RelativeLayout totalContainer;

  public final LinearLayout vatContainer;

  /**
   * Only the RecyclerView itself is bound. No adapter or layout manager is set in this class.
   */
  public final RecyclerView orderedProductList;

  public final TextView couponCodeText;

  public final TextView deliveryChargeText;

  public final TextView discountText;

  public final TextView promoText;

  public final TextView promoTitleText;

  public final TextView subTotalText;

  public final TextView totalText;

  public final TextView vatText;

  public final View bottomBorder;

  /**
   * Private, so instances come only from bind, which passes views it has already found to be
   * non-null. Arguments go in by position, and many neighbouring parameters share a type. Swapping
   * two of them would still compile but fill the wrong fields.
   */
  private OrderSummaryBinding(LinearLayout rootView, BadgeView paymentMethodBadge,
      LinearLayout deliveryChargeContainer, LinearLayout discountContainer,
      LinearLayout pricingDataContainer, LinearLayout promoContainer,
      LinearLayout subTotalContainer, RelativeLayout totalContainer, LinearLayout vatContainer,
      RecyclerView orderedProductList, TextView couponCodeText, TextView deliveryChargeText,
      TextView discountText, TextView promoText, TextView promoTitleText, TextView subTotalText,
      TextView totalText, TextView vatText, View bottomBorder) {
    this.rootView = rootView;
    this.paymentMethodBadge = paymentMethodBadge;
    this.deliveryChargeContainer = deliveryChargeContainer;
    this.discountContainer = discountContainer;
    this.pricingDataContainer = pricingDataContainer;
    this.promoContainer = promoContainer;
    this.subTotalContainer = subTotalContainer;
    this.totalContainer = totalContainer;
    this.vatContainer = vatContainer;
    this.orderedProductList = orderedProductList;
    this.couponCodeText = couponCodeText;
    this.deliveryChargeText = deliveryChargeText;
    this.discountText = discountText;
    this.promoText = promoText;
    this.promoTitleText = promoTitleText;
    this.subTotalText = subTotalText;
    this.totalText = totalText;
    this.vatText = vatText;
    this.bottomBorder = bottomBorder;
  }

  /**
   * Takes a root that is already inflated; nothing here inflates or attaches it. Lookups run top
   * to bottom, so when several views are absent only the first in this order is reported. For
   * example, if both tvDiscount and tvVat are missing, tvDiscount is the one named.
   */
  public static OrderSummaryBinding bind(View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.badgePaymentMethod;
      BadgeView paymentMethodBadge = (BadgeView) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodBadge == null) {
        break missingId;
      }

      id = R.id.llDeliveryChargeContainer;
      LinearLayout deliveryChargeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deliveryChargeContainer == null) {
        break missingId;
      }

      id = R.id.llDiscountContainer;
      LinearLayout discountContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.llPricingData;
      LinearLayout pricingDataContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pricingDataContainer == null) {
        break missingId;
      }

      id = R.id.llPromoContainer;
      LinearLayout promoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoContainer == null) {
        break missingId;
      }

      id = R.id.llSubTotalContainer;
      LinearLayout subTotalContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subTotalContainer == null) {
        break missingId;
      }

      id = R.id.llTotalContainer;
      RelativeLayout totalContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (totalContainer == null) {
        break missingId;
      }

      id = R.id.llVatContainer;
      LinearLayout vatContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vatContainer == null) {
        break missingId;
      }

      id = R.id.rvOrderedProduct;
      RecyclerView orderedProductList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (orderedProductList == null) {
        break missingId;
      }

      id = R.id.tvCouponCode;
      TextView couponCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (couponCodeText == null) {
        break missingId;
      }

      id = R.id.tvDeliveryCharge;
      TextView deliveryChargeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryChargeText == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView discountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.tvPromo;
      TextView promoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      id = R.id.tvPromoTitle;
      TextView promoTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoTitleText == null) {
        break missingId;
      }

      id = R.id.tvSubTotal;
      TextView subTotalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTotalText == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.tvVat;
      TextView vatText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vatText == null) {
        break missingId;
      }

      id = R.id.vBottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      return new OrderSummaryBinding((LinearLayout) rootView, paymentMethodBadge,
          deliveryChargeContainer, discountContainer, pricingDataContainer, promoContainer,
          subTotalContainer, totalContainer, vatContainer, orderedProductList, couponCodeText,
          deliveryChargeText, discountText, promoText, promoTitleText, subTotalText, totalText,
          vatText, bottomBorder);
    }
    // getResourceName resolves the saved id to its full name. For example, if only tvVat is
    // absent, every earlier lookup succeeds and the message ends in id/tvVat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
