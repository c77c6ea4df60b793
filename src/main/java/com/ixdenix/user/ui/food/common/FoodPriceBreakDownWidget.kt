/*
 * Fills a bill-breakdown layout from a FoodBillReceiptModel. Every amount is formatted with the
 * model's currency symbol: charges use formatDecimalPrice and discounts use formatMinusCost. The
 * long-distance, promo, restaurant-discount and other-discount rows are shown only when their
 * amounts are non-zero. All of this happens in the one method showBillReceipt, which sets both the
 * text and the visibility of each optional row. It also shows the payment logo, but only when the
 * caller passes "orderDetails".
 */
package com.ixdenix.user.ui.food.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.PartialFoodOrderReceiptBinding
import com.ixdenix.user.R
import food.receipt.FoodBillReceiptModel
import app.imageui.ImageLoader
import app.ui.util.formatDecimalPrice
import app.ui.util.formatMinusCost

class FoodPriceBreakDownWidget
(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    // Inflating with attachToParent true makes the receipt layout a child of this RelativeLayout
    // when the widget is constructed, so the binding's views are live from the start.
    private val binding = PartialFoodOrderReceiptBinding.inflate(LayoutInflater.from(context), this, true)

    fun showBillReceipt(foodBillReceiptModel: FoodBillReceiptModel, showingFor: String) {
        val symbol = foodBillReceiptModel.currencySymbol
        binding.tvTotalItemPrice.text = formatDecimalPrice(foodBillReceiptModel.itemPrice, context, symbol)
        // The choice depends on the VAT amount, not the rate: a vat of 0.0 gives the plain label.
        // Any other amount formats text_percent_vat with restaurantVat, while tvVat below shows
        // the amount itself.
        binding.tvVatTitle.text = if (foodBillReceiptModel.vat == 0.0) context.getString(R.string.vat) else String.format(context.getString(R.string.text_percent_vat), foodBillReceiptModel.restaurantVat)
        binding.tvVat.text = formatDecimalPrice(foodBillReceiptModel.vat, context, symbol)
        binding.tvServiceCharge.text = formatDecimalPrice(foodBillReceiptModel.serviceCharge, context, symbol)

        binding.tvBaseDeliveryFee.text = formatDecimalPrice(foodBillReceiptModel.baseDeliveryFee, context, symbol)

        // This is an exact Double comparison, so any non-zero fee, including a negative one, shows
        // the row and its details text together.
        if (foodBillReceiptModel.longDistanceDeliveryFee == 0.0) {
            binding.rlLongDistanceFee.visibility = View.GONE
            binding.tvLongDistanceFeeDetails.visibility = View.GONE
        } else {
            binding.tvLongDistanceFee.text = formatDecimalPrice(foodBillReceiptModel.longDistanceDeliveryFee, context, symbol)
            binding.tvLongDistanceFeeDetails.visibility = View.VISIBLE
            binding.rlLongDistanceFee.visibility = View.VISIBLE
        }

        // totalDiscountAmount gates the whole discount section. When it is 0.0, the promo,
        // restaurant and other rows are not evaluated at all and are hidden only through their
        // containers.
        if (foodBillReceiptModel.totalDiscountAmount == 0.0) {
            binding.tvPromoDiscountTitle.visibility = View.GONE
            binding.llPromoDiscount.visibility = View.GONE
        } else {

            binding.tvPromoDiscountTitle.visibility = View.VISIBLE
            binding.llPromoDiscount.visibility = View.VISIBLE

            // Inside the section each discount row hides on its own. For example, promo 0.0 with
            // restaurantDiscount 20.0 shows only the restaurant row.
            if (foodBillReceiptModel.promo == 0.0) {
                binding.rlPromo.visibility = View.GONE
            } else {
                binding.rlPromo.visibility = View.VISIBLE
                binding.tvPromo.text = formatMinusCost(foodBillReceiptModel.promo, context, symbol)
                val promoCode = foodBillReceiptModel.promoCode
                // The code line shows only with a non-empty code; the amount is shown either way.
                if (promoCode.isNullOrEmpty()) {
                    binding.llPromoCode.visibility = View.GONE
                } else {
                    binding.llPromoCode.visibility = View.VISIBLE
                    binding.tvPromoCode.text = promoCode
                }
            }

            if (foodBillReceiptModel.restaurantDiscount == 0.0) {
                binding.rlRestaurantDiscount.visibility = View.GONE
            } else {
                binding.rlRestaurantDiscount.visibility = View.VISIBLE
                binding.tvRestaurantDiscount.text = formatMinusCost(foodBillReceiptModel.restaurantDiscount, context, symbol)
            }

            val otherDiscountInTaka = foodBillReceiptModel.otherDiscountInTaka
            // Unlike the other amounts this one is nullable, and null is treated the same as 0.0.
            if (otherDiscountInTaka == null || otherDiscountInTaka == 0.0) {
                binding.rlOthersDiscounts.visibility = View.GONE
            } else {
                binding.rlOthersDiscounts.visibility = View.VISIBLE
                binding.tvOtherDiscounts.text = formatMinusCost(otherDiscountInTaka, context, symbol)
            }
        }
        // The total is shown exactly as the model gives it; it is not recomputed from the rows
        // above.
        binding.tvTotalPrice.text = formatDecimalPrice(foodBillReceiptModel.totalBill, context, symbol)
        // The payment method logo is only shown on the order details screen
        if (showingFor == "orderDetails") {
            val logo = foodBillReceiptModel.paymentInfo?.logo
            if (!logo.isNullOrEmpty()) {
                binding.ivPayType.visibility = View.VISIBLE
                // The logo was checked as non-empty just above, so paymentInfo is non-null at this
                // point.
                val url = foodBillReceiptModel.paymentInfo!!.logo
                ImageLoader.create(context)
                    .loadPath(url)
                    .into(binding.ivPayType)
            } else {
                binding.ivPayType.visibility = View.GONE
            }
        } else {
            binding.ivPayType.visibility = View.GONE
        }
    }

    companion object
}
