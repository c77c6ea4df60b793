/*
 * Holds typed references to every view of the partial_food_order_receipt_new layout, whose IDs
 * name item totals, fees, discounts, promo, VAT and grand-total rows. inflate builds the layout
 * and passes its root to bind. bind looks up each required child by ID in a fixed order, and if
 * any lookup fails it throws a NullPointerException naming the first missing ID instead of
 * returning a half-filled object. The private constructor only copies the found views into final
 * fields, so callers show, hide and fill the rows through those fields after bind returns.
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

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class PartialFoodOrderReceiptBinding {
  /**
   * Every field is a final reference into one inflated view tree and is non-null once bind has
   * succeeded; nothing here changes after construction.
   */
  @NonNull
  public final ImageView ivPayType;

  @NonNull
  public final LinearLayout llPromoCode;

  @NonNull
  public final LinearLayout llPromoDiscount;

  /**
   * The root LinearLayout, kept private; when built through bind it is the same object as the
   * public llRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * Row containers typed as RelativeLayout; bind casts each lookup to this type, so changing a
   * row's element type in the layout means changing the field, constructor parameter and cast
   * together.
   */
  @NonNull
  public final RelativeLayout rlDeliveryFee;

  @NonNull
  public final RelativeLayout rlLongDistanceFee;

  @NonNull
  public final RelativeLayout rlOthersDiscounts;

  @NonNull
  public final RelativeLayout rlPromo;

  @NonNull
  public final RelativeLayout rlRestaurantDiscount;

  @NonNull
  public final RelativeLayout rlServiceCharge;

  @NonNull
  public final RelativeLayout rlTotalItemPrice;

  @NonNull
  public final RelativeLayout rlTotalPrice;

  @NonNull
  public final RelativeLayout rlVat;

  /**
   * The two dividers are plain Views and bind does no cast on them, so any view type under these
   * IDs satisfies them.
   */
  @NonNull
  public final View totalFirstDivider;

  @NonNull
  public final View totalSecondDivider;

  /**
   * Text fields mostly come in value and title pairs named tvX and tvXTitle, plus single texts
   * such as tvPriceMayVary, tvPromoCode and tvLongDistanceFeeDetails; each one is required by
   * bind.
   */
  @NonNull
  public final TextView tvBaseDeliveryFee;

  @NonNull
  public final TextView tvBaseDeliveryFeeTitle;

  @NonNull
  public final TextView tvDeliveryFeeTitle;

  @NonNull
  public final TextView tvLongDistanceFee;

  @NonNull
  public final TextView tvLongDistanceFeeDetails;

  @NonNull
  public final TextView tvLongDistanceFeeTitle;

  @NonNull
  public final TextView tvOtherDiscounts;

  @NonNull
  public final TextView tvOtherDiscountsTitle;

  @NonNull
  public final TextView tvPriceMayVary;

  @NonNull
  public final TextView tvPromo;

  @NonNull
  public final TextView tvPromoCode;

  @NonNull
  public final TextView tvPromoDiscountTitle;

  @NonNull
  public final TextView tvPromoTitle;

  @NonNull
  public final TextView tvRestaurantDiscount;

  @NonNull
  public final TextView tvRestaurantDiscountTitle;

  @NonNull
  public final TextView tvServiceCharge;

  @NonNull
  public final TextView tvServiceChargeTitle;

  @NonNull
  public final TextView tvSubTotalTitle;

  @NonNull
  public final TextView tvTotalItemPrice;

  @NonNull
  public final TextView tvTotalItemPriceTitle;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvTotalPriceTitle;

  @NonNull
  public final TextView tvVat;

  @NonNull
  public final TextView tvVatTitle;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found; the
   * parameter order mirrors both the field list and the call in bind.
   */
  private PartialFoodOrderReceiptBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPayType,
      @NonNull LinearLayout llPromoCode, @NonNull LinearLayout llPromoDiscount,
      @NonNull LinearLayout llRoot, @NonNull RelativeLayout rlDeliveryFee,
      @NonNull RelativeLayout rlLongDistanceFee, @NonNull RelativeLayout rlOthersDiscounts,
      @NonNull RelativeLayout rlPromo, @NonNull RelativeLayout rlRestaurantDiscount,
      @NonNull RelativeLayout rlServiceCharge, @NonNull RelativeLayout rlTotalItemPrice,
      @NonNull RelativeLayout rlTotalPrice, @NonNull RelativeLayout rlVat,
      @NonNull View totalFirstDivider, @NonNull View totalSecondDivider,
      @NonNull TextView tvBaseDeliveryFee, @NonNull TextView tvBaseDeliveryFeeTitle,
      @NonNull TextView tvDeliveryFeeTitle, @NonNull TextView tvLongDistanceFee,
      @NonNull TextView tvLongDistanceFeeDetails, @NonNull TextView tvLongDistanceFeeTitle,
      @NonNull TextView tvOtherDiscounts, @NonNull TextView tvOtherDiscountsTitle,
      @NonNull TextView tvPriceMayVary, @NonNull TextView tvPromo, @NonNull TextView tvPromoCode,
      @NonNull TextView tvPromoDiscountTitle, @NonNull TextView tvPromoTitle,
      @NonNull TextView tvRestaurantDiscount, @NonNull TextView tvRestaurantDiscountTitle,
      @NonNull TextView tvServiceCharge, @NonNull TextView tvServiceChargeTitle,
      @NonNull TextView tvSubTotalTitle, @NonNull TextView tvTotalItemPrice,
      @NonNull TextView tvTotalItemPriceTitle, @NonNull TextView tvTotalPrice,
      @NonNull TextView tvTotalPriceTitle, @NonNull TextView tvVat,
      @NonNull TextView tvVatTitle) {
    // bind passes the same root instance here and as llRoot, so two fields point at one view.
    this.rootLayout = rootView;
    this.ivPayType = ivPayType;
    this.llPromoCode = llPromoCode;
    this.llPromoDiscount = llPromoDiscount;
    this.llRoot = llRoot;
    this.rlDeliveryFee = rlDeliveryFee;
    this.rlLongDistanceFee = rlLongDistanceFee;
    this.rlOthersDiscounts = rlOthersDiscounts;
    this.rlPromo = rlPromo;
    this.rlRestaurantDiscount = rlRestaurantDiscount;
    this.rlServiceCharge = rlServiceCharge;
    this.rlTotalItemPrice = rlTotalItemPrice;
    this.rlTotalPrice = rlTotalPrice;
    this.rlVat = rlVat;
    this.totalFirstDivider = totalFirstDivider;
    this.totalSecondDivider = totalSecondDivider;
    this.tvBaseDeliveryFee = tvBaseDeliveryFee;
    this.tvBaseDeliveryFeeTitle = tvBaseDeliveryFeeTitle;
    this.tvDeliveryFeeTitle = tvDeliveryFeeTitle;
    this.tvLongDistanceFee = tvLongDistanceFee;
    this.tvLongDistanceFeeDetails = tvLongDistanceFeeDetails;
    this.tvLongDistanceFeeTitle = tvLongDistanceFeeTitle;
    this.tvOtherDiscounts = tvOtherDiscounts;
    this.tvOtherDiscountsTitle = tvOtherDiscountsTitle;
    this.tvPriceMayVary = tvPriceMayVary;
    this.tvPromo = tvPromo;
    this.tvPromoCode = tvPromoCode;
    this.tvPromoDiscountTitle = tvPromoDiscountTitle;
    this.tvPromoTitle = tvPromoTitle;
    this.tvRestaurantDiscount = tvRestaurantDiscount;
    this.tvRestaurantDiscountTitle = tvRestaurantDiscountTitle;
    this.tvServiceCharge = tvServiceCharge;
    this.tvServiceChargeTitle = tvServiceChargeTitle;
    this.tvSubTotalTitle = tvSubTotalTitle;
    this.tvTotalItemPrice = tvTotalItemPrice;
    this.tvTotalItemPriceTitle = tvTotalItemPriceTitle;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTotalPriceTitle = tvTotalPriceTitle;
    this.tvVat = tvVat;
    this.tvVatTitle = tvVatTitle;
  }

  /**
   * Inflates with attachToRoot false so inflate returns the layout's own root rather than the
   * parent, which bind needs; the view is added by hand only when attachToParent is true, and then
   * parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static PartialFoodOrderReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_food_order_receipt_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps an already-inflated view: rootView must be a LinearLayout and every listed ID must be
   * found under it with the expected type, otherwise the call ends with a NullPointerException or
   * a ClassCastException.
   */
  @NonNull
  public static PartialFoodOrderReceiptBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // Each failed lookup leaves this labeled block with break, skipping the return and falling
    // through to the error below; only the first missing view is reported, and later IDs are not
    // checked.
    missingId: {
      id = R.id.ivPayType;
      ImageView ivPayType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPayType == null) {
        break missingId;
      }

      // A view that is merely hidden still counts as present; only an ID that cannot be found
      // fails, so the promo containers must exist in the layout even on receipts without a promo.
      id = R.id.llPromoCode;
      LinearLayout llPromoCode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPromoCode == null) {
        break missingId;
      }

      id = R.id.llPromoDiscount;
      LinearLayout llPromoDiscount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPromoDiscount == null) {
        break missingId;
      }

      // The root itself serves as llRoot, so it needs no lookup and cannot be missing; a root of
      // another type fails this cast with ClassCastException before any later lookup runs.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rlDeliveryFee;
      RelativeLayout rlDeliveryFee = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlDeliveryFee == null) {
        break missingId;
      }

      // Long-distance fee lookups cover the row, its value, its title and a separate details text,
      // and each of the four is required.
      id = R.id.rlLongDistanceFee;
      RelativeLayout rlLongDistanceFee = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLongDistanceFee == null) {
        break missingId;
      }

      id = R.id.rlOthersDiscounts;
      RelativeLayout rlOthersDiscounts = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlOthersDiscounts == null) {
        break missingId;
      }

      id = R.id.rlPromo;
      RelativeLayout rlPromo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPromo == null) {
        break missingId;
      }

      id = R.id.rlRestaurantDiscount;
      RelativeLayout rlRestaurantDiscount = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlRestaurantDiscount == null) {
        break missingId;
      }

      id = R.id.rlServiceCharge;
      RelativeLayout rlServiceCharge = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlServiceCharge == null) {
        break missingId;
      }

      id = R.id.rlTotalItemPrice;
      RelativeLayout rlTotalItemPrice = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTotalItemPrice == null) {
        break missingId;
      }

      id = R.id.rlTotalPrice;
      RelativeLayout rlTotalPrice = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTotalPrice == null) {
        break missingId;
      }

      id = R.id.rlVat;
      RelativeLayout rlVat = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlVat == null) {
        break missingId;
      }

      // Divider IDs are snake_case, unlike the rest, and their fields are typed View, so no cast
      // is needed.
      id = R.id.total_first_divider;
      View totalFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalFirstDivider == null) {
        break missingId;
      }

      id = R.id.total_second_divider;
      View totalSecondDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalSecondDivider == null) {
        break missingId;
      }

      // From here on every lookup expects a TextView; a view of another type under one of these
      // IDs throws ClassCastException rather than taking the missing-ID path.
      id = R.id.tvBaseDeliveryFee;
      TextView tvBaseDeliveryFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBaseDeliveryFee == null) {
        break missingId;
      }

      id = R.id.tvBaseDeliveryFeeTitle;
      TextView tvBaseDeliveryFeeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBaseDeliveryFeeTitle == null) {
        break missingId;
      }

      id = R.id.tvDeliveryFeeTitle;
      TextView tvDeliveryFeeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryFeeTitle == null) {
        break missingId;
      }

      id = R.id.tvLongDistanceFee;
      TextView tvLongDistanceFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLongDistanceFee == null) {
        break missingId;
      }

      id = R.id.tvLongDistanceFeeDetails;
      TextView tvLongDistanceFeeDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLongDistanceFeeDetails == null) {
        break missingId;
      }

      id = R.id.tvLongDistanceFeeTitle;
      TextView tvLongDistanceFeeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLongDistanceFeeTitle == null) {
        break missingId;
      }

      id = R.id.tvOtherDiscounts;
      TextView tvOtherDiscounts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherDiscounts == null) {
        break missingId;
      }

      id = R.id.tvOtherDiscountsTitle;
      TextView tvOtherDiscountsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherDiscountsTitle == null) {
        break missingId;
      }

      // tvPriceMayVary has no title partner but is still required like the paired texts.
      id = R.id.tvPriceMayVary;
      TextView tvPriceMayVary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPriceMayVary == null) {
        break missingId;
      }

      id = R.id.tvPromo;
      TextView tvPromo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      id = R.id.tvPromoCode;
      TextView tvPromoCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCode == null) {
        break missingId;
      }

      id = R.id.tvPromoDiscountTitle;
      TextView tvPromoDiscountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromoDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tvPromoTitle;
      TextView tvPromoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      id = R.id.tvRestaurantDiscount;
      TextView tvRestaurantDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRestaurantDiscount == null) {
        break missingId;
      }

      id = R.id.tvRestaurantDiscountTitle;
      TextView tvRestaurantDiscountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRestaurantDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tvServiceCharge;
      TextView tvServiceCharge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceCharge == null) {
        break missingId;
      }

      id = R.id.tvServiceChargeTitle;
      TextView tvServiceChargeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceChargeTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTotalTitle;
      TextView tvSubTotalTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotalTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalItemPrice;
      TextView tvTotalItemPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalItemPrice == null) {
        break missingId;
      }

      id = R.id.tvTotalItemPriceTitle;
      TextView tvTotalItemPriceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalItemPriceTitle == null) {
        break missingId;
      }

      // Grand-total value and title are looked up separately from rlTotalPrice, so all three IDs
      // must be present.
      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvTotalPriceTitle;
      TextView tvTotalPriceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPriceTitle == null) {
        break missingId;
      }

      id = R.id.tvVat;
      TextView tvVat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVat == null) {
        break missingId;
      }

      id = R.id.tvVatTitle;
      TextView tvVatTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVatTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed twice, once as the private
      // root and once as llRoot.
      return new PartialFoodOrderReceiptBinding((LinearLayout) rootView, ivPayType, llPromoCode,
          llPromoDiscount, llRoot, rlDeliveryFee, rlLongDistanceFee, rlOthersDiscounts, rlPromo,
          rlRestaurantDiscount, rlServiceCharge, rlTotalItemPrice, rlTotalPrice, rlVat,
          totalFirstDivider, totalSecondDivider, tvBaseDeliveryFee, tvBaseDeliveryFeeTitle,
          tvDeliveryFeeTitle, tvLongDistanceFee, tvLongDistanceFeeDetails, tvLongDistanceFeeTitle,
          tvOtherDiscounts, tvOtherDiscountsTitle, tvPriceMayVary, tvPromo, tvPromoCode,
          tvPromoDiscountTitle, tvPromoTitle, tvRestaurantDiscount, tvRestaurantDiscountTitle,
          tvServiceCharge, tvServiceChargeTitle, tvSubTotalTitle, tvTotalItemPrice,
          tvTotalItemPriceTitle, tvTotalPrice, tvTotalPriceTitle, tvVat, tvVatTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing tvVat yields
    // a message ending in id/tvVat.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return type true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
