/*
 * Shows an order's price breakdown as a custom RelativeLayout that inflates its own row layout and
 * fills each row from an OrderDetailsEntity. Each constructor calls initViews, which inflates the
 * layout and binds the text views to fields; setPriceBreakDown depends on that binding and then
 * writes formatted amounts into the rows. Amount rows for promo, discount and other discount are
 * hidden when their value is exactly zero, and the whole widget is hidden when no order details
 * are given.
 */
package com.ixdenix.user.ui.food.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenix.user.R;
import com.ixdenix.user.entities.food.OrderDetailsEntity;

public class FoodPriceBreakDownWidget extends RelativeLayout {

    /**
     * These stay null until initViews has run, so every setter here relies on a constructor having
     * called it first.
     */
    private TextView priceVary, promoTitle, subTotal, subVat, deliveryFee, promo, total, serviceCharge, subVatTitle, discount, discountTitle,
            otherDiscount, itemPrice, itemPriceTitle, otherDiscountTitle;
    /**
     * Hidden or shown together with the discount rows in setPriceBreakDown.
     */
    View discountDivider;

    /**
     * Constructor used when the widget is declared in XML; the views are bound right away so
     * callers can fill the breakdown as soon as the widget exists.
     */
    public FoodPriceBreakDownWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private String getResourceString(int resId) {
        return getContext().getResources().getString(resId);
    }

    /**
     * Sets this whole layout's visibility, not a single row's.
     */
    public void setWidgetVisibility(int visibility) {
        setVisibility(visibility);
    }

    public void hidePriceVary() {
        priceVary.setVisibility(GONE);
    }

    /**
     * Inflating with this as the root attaches the layout's children to the widget, which is why
     * the lookups that follow can find the rows by id.
     */
    public void initViews() {
        inflate(getContext(), R.layout.food_price_breakdown, this);

        priceVary = findViewById(R.id.tv_cart_price_vary);
        promoTitle = findViewById(R.id.tv_cart_promo_title);
        subTotal = findViewById(R.id.tv_cart_sub_total);
        subVat = findViewById(R.id.tv_cart_sub_vat);
        deliveryFee = findViewById(R.id.tv_cart_delivery_fee);
        TextView deliveryFeeTitle = findViewById(R.id.tv_cart_delivery_fee_title);
        promo = findViewById(R.id.tv_cart_promo);
        total = findViewById(R.id.tv_cart_total);
        TextView totalTitle = findViewById(R.id.tv_cart_total_title);
        serviceCharge = findViewById(R.id.tv_cart_service_charge);
        subVatTitle = findViewById(R.id.tv_cart_sub_vat_title);
        discount = (TextView) findViewById(R.id.tv_cart_discount);
        discountDivider = findViewById(R.id.v_discount_divider);
        discountTitle = (TextView) findViewById(R.id.tv_cart_discount_title);
        otherDiscountTitle = (TextView) findViewById(R.id.tv_other_discount_title);
        otherDiscount = (TextView) findViewById(R.id.tv_other_discount);
        itemPriceTitle = (TextView) findViewById(R.id.tv_item_price_title);
        itemPrice = (TextView) findViewById(R.id.tv_item_price);
    }

    public void setPriceBreakDown(OrderDetailsEntity orderDetailsEntity) {
        // The visibility is set before the null check so that a null entity hides the widget
        // instead of leaving earlier values on screen.
        setWidgetVisibility(orderDetailsEntity != null ? VISIBLE : GONE);
        // Nothing to show without order details; the widget stays hidden
        if (orderDetailsEntity == null) {
            return;
        }
        // The VAT percentage goes into the title's format string, so the label itself carries the
        // rate.
        subVatTitle.setText(String.format(getResourceString(R.string.text_percent_vat), orderDetailsEntity.getVatInfo().getVatPercentage()));
        // Each amount is formatted with the currency symbol as the first argument and the amount
        // as the second, the order the shared format string expects.
        subTotal.setText(String.format(getResourceString(R.string.food_cost_with_currency_symbol), orderDetailsEntity.getCurrencySymbol(), orderDetailsEntity.getSubTotal()));
        subVat.setText(String.format(getResourceString(R.string.food_cost_with_currency_symbol), orderDetailsEntity.getCurrencySymbol(), orderDetailsEntity.getVat()));
        serviceCharge.setText(String.format(getResourceString(R.string.food_cost_with_currency_symbol), orderDetailsEntity.getCurrencySymbol(), orderDetailsEntity.getServiceCharge()));
        // Discount, promo and other-discount amounts use the minus format, unlike the charges and
        // totals.
        discount.setText(String.format(getResourceString(R.string.food_minus_cost_with_currency_symbol), orderDetailsEntity.getCurrencySymbol(), orderDetailsEntity.getDiscount()));
        deliveryFee.setText(String.format(getResourceString(R.string.food_cost_with_currency_symbol), orderDetailsEntity.getCurrencySymbol(), orderDetailsEntity.getDeliveryFee()));
        promo.setText(String.format(getResourceString(R.string.food_minus_cost_with_currency_symbol), orderDetailsEntity.getCurrencySymbol(), orderDetailsEntity.getPromoDiscount()));
        otherDiscount.setText(String.format(getResourceString(R.string.food_minus_cost_with_currency_symbol), orderDetailsEntity.getCurrencySymbol(), orderDetailsEntity.getOtherDiscount()));
        total.setText(String.format(getResourceString(R.string.food_cost_with_currency_symbol), orderDetailsEntity.getCurrencySymbol(), orderDetailsEntity.getTotal()));
        itemPrice.setText(String.format(getResourceString(R.string.food_cost_with_currency_symbol), orderDetailsEntity.getCurrencySymbol(), orderDetailsEntity.getItemPrice()));

        // The promo amount is unboxed through doubleValue, while the other amounts are compared to
        // 0.0 directly. Only an exact zero hides a row, so 0.0 hides it while 0.01 or a negative
        // amount keeps it visible.
        promo.setVisibility(orderDetailsEntity.getPromoDiscount().doubleValue() == 0.0 ? GONE : VISIBLE);
        discount.setVisibility(orderDetailsEntity.getDiscount() == 0.0 ? GONE : VISIBLE);
        discountDivider.setVisibility(orderDetailsEntity.getDiscount() == 0.0 ? GONE : VISIBLE);
        discountTitle.setVisibility(orderDetailsEntity.getDiscount() == 0.0 ? GONE : VISIBLE);
        // The item price row and its title follow the discount value, not the item price.
        itemPriceTitle.setVisibility(orderDetailsEntity.getDiscount() == 0.0 ? GONE : VISIBLE);
        itemPrice.setVisibility(orderDetailsEntity.getDiscount() == 0.0 ? GONE : VISIBLE);
        promoTitle.setVisibility(orderDetailsEntity.getPromoDiscount().doubleValue() == 0.0 ? GONE : VISIBLE);
        otherDiscountTitle.setVisibility(orderDetailsEntity.getOtherDiscount() == 0.0 ? GONE : VISIBLE);
        otherDiscount.setVisibility(orderDetailsEntity.getOtherDiscount() == 0.0 ? GONE : VISIBLE);
    }

    /**
     * Same setup as the two-argument constructor, with a default style attribute passed through.
     */
    public FoodPriceBreakDownWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
