/*
 * Shows a minimum-order-value discount banner, made of a message and a progress bar that tell how
 * far a price is from unlocking either a menu discount or a delivery discount. Each public bind
 * method derives a price and passes it to bindMovInfo. bindMovInfo stores the RestaurantMovInfo,
 * picks a branch by priority and sets the widget's own visibility. showMenuDiscount and
 * showDeliveryDiscount then build the text and the percentage and hand both to showProgress.
 * refreshDiscount reuses the stored info with the cart total from CartManager, so it does nothing
 * until a bind call has stored info.
 */
package com.ixdenix.user.ui.food.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.MovDiscountWidgetBinding
import cart.CartManager
import com.ixdenix.user.R
import food.model.RestaurantMovInfo
import app.ui.util.formatPrice
import app.extensions.getColorCompat

class MovDiscountWidget(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val binding = MovDiscountWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until bindMovInfo runs; while it is null, both show methods and refreshDiscount
     * do nothing.
     */
    private var movInfo: RestaurantMovInfo? = null

    private fun showMenuDiscount(price: Double) {
        movInfo?.let { mov ->
            var discountText: String? = null
            // Reaching the threshold counts as achieved, so a price equal to
            // menuDiscountMinOrderAmount already shows the achieved text at 100.
            if (price >= mov.menuDiscountMinOrderAmount) {
                discountText = String.format(context.getString(R.string.text_mov_discount_achieved),
                        formatDiscountText(context, mov.menuDiscount, mov.currencySymbol, mov.menuDiscountType))
                showProgress(discountText, 100)
            } else {
                // A percentage discount with a positive cap uses the "with limit" strings. In both
                // branches a price of 0.0 selects the initial wording instead of the remaining
                // wording.
                discountText = if (mov.menuDiscountMaxAmount > 0 && mov.menuDiscountType == "PERCENTAGE") {
                    String.format(
                            context.getString(
                                    if (price == 0.0) R.string.initial_menu_mov_discount_with_limit
                                    else R.string.text_mov_discount_remaining_with_limit),
                            formatPrice(mov.menuDiscountMinOrderAmount - price, context, mov.currencySymbol),
                            mov.menuDiscount.toInt(),
                            mov.currencySymbol,
                            mov.menuDiscountMaxAmount.toInt()
                    )
                } else {
                    String.format(
                            context.getString(
                                    if (price == 0.0) R.string.initial_mov_discount_text
                                    else R.string.text_mov_discount_remaining),
                            formatPrice(mov.menuDiscountMinOrderAmount - price, context, mov.currencySymbol),
                            formatDiscountText(context, mov.menuDiscount, mov.currencySymbol, mov.menuDiscountType)
                    )
                }
                // The percentage is truncated by toInt. For example, minimum 500 and price 200
                // gives 40, and price 333 against 1000 gives 33.
                showProgress(discountText, (price / mov.menuDiscountMinOrderAmount * 100).toInt())
            }

        }
    }

    /**
     * The discount is truncated, so 12.5 is rendered as 12 in either format.
     */
    private fun formatDiscountText(context: Context, discount: Double, symbol: String, type: String?) =
            if (type == "PERCENTAGE") {
                String.format(context.getString(R.string.text_mov_percent_discount), discount.toInt())
            } else {
                String.format(context.getString(R.string.text_mov_flat_discount), symbol, discount.toInt())
            }

    /**
     * Only the delivery path sets the end-time text and the background pattern; the menu path
     * leaves them as they were.
     */
    private fun showDeliveryDiscount(price: Double) {
        movInfo?.let { mov ->
            setMovDiscountEndTime(mov.deliveryMovEndTime)
            var deliveryText = ""
            // A fee of 0.0 means free delivery. Otherwise the fee is non-null here because both
            // bindMovInfo and refreshDiscount check it before this method is called.
            if (mov.discountDeliveryFee == 0.0) {
                deliveryText = context.getString(R.string.text_free_delivery)
            } else {
                deliveryText = String.format(
                        context.getString(R.string.mov_delivery_fee),
                        mov.currencySymbol, mov.discountDeliveryFee!!.toInt())
            }
            var discountText: String? = null
            // There are three states. At price 0.0 the full limit is quoted and progress is 0.
            // Below the limit the remaining amount is quoted: limit 300 and price 150 gives 150
            // remaining and progress 50. At or above the limit the text reads achieved.
            if (price == 0.0) {
                discountText = String.format(
                        context.getString(R.string.initial_mov_discount_text),
                        formatPrice(mov.deliveryDiscountLimit, context, mov.currencySymbol), deliveryText)
                showProgress(discountText, 0)
            } else if (price < mov.deliveryDiscountLimit) {
                discountText = String.format(context.getString(R.string.text_mov_discount_remaining),
                        formatPrice(mov.deliveryDiscountLimit - price, context, mov.currencySymbol), deliveryText)
                showProgress(discountText, (price / mov.deliveryDiscountLimit * 100).toInt())
            } else {
                discountText = String.format(context.getString(R.string.text_mov_discount_achieved), deliveryText)
                showProgress(discountText, 100)
            }
        }
    }

    private fun showProgress(discountMessage: String, progress: Int) {
        binding.discountMessageText.visibility = View.VISIBLE
        binding.availableDiscountProgress.visibility = View.VISIBLE
        binding.discountMessageText.text = discountMessage
        binding.availableDiscountProgress.progress = progress
        // Green is used only at exactly 100, which only the two achieved branches pass; every
        // lower value uses sub_text_color.
        binding.discountMessageText.setTextColor(getColorCompat(context,
                if (progress < 100) R.color.sub_text_color else R.color.text_color_dark_green))
    }

    // The priority decides whether the menu or the delivery discount is shown
    private fun bindMovInfo(movInfo: RestaurantMovInfo, price: Double) {
        this.movInfo = movInfo
        // MENU needs a positive minimum order and a non-null type, and DELIVERY needs a non-null
        // fee and a positive limit. Any other priority, including null, hides the widget.
        when (this.movInfo?.priority) {
            "MENU" -> {
                // The image and the message are set inside the if-expression before it yields
                // VISIBLE, so they are only touched when the widget will show.
                visibility = if (movInfo.menuDiscountMinOrderAmount > 0 && movInfo.menuDiscountType != null) {
                    binding.discountTypeImage.setImageResource(R.drawable.ic_mov_menu)
                    showMenuDiscount(price)
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            "DELIVERY" -> {
                visibility = if (movInfo.discountDeliveryFee != null && movInfo.deliveryDiscountLimit > 0) {
                    binding.discountTypeImage.setImageResource(R.drawable.ic_mov_delivery)
                    showDeliveryDiscount(price)
                    View.VISIBLE

                } else {
                    View.GONE
                }
            }
            else -> {
                visibility = View.GONE
            }
        }
    }

    private fun setMovDiscountEndTime(movEndTime: String?) {
        if (movEndTime.isNullOrEmpty()) {
            binding.endTimeText.visibility = View.GONE
            binding.dotPatternImage.setImageResource(R.drawable.ic_mov_bg_pattern)
        } else {
            binding.endTimeText.visibility = View.VISIBLE
            binding.endTimeText.text = String.format(context.getString(R.string.ends_at), movEndTime)
            binding.dotPatternImage.setImageResource(R.drawable.ic_mov_bg_pattern_large)
        }
    }

    // A bill (checkout, update cart): the items' price less the restaurant's discount.
    fun bind(restaurantMovInfo: RestaurantMovInfo, itemPrice: Double, restaurantDiscount: Double) =
        bindMovInfo(restaurantMovInfo, itemPrice - restaurantDiscount)

    fun bindDeliveryMov(restaurantMovInfo: RestaurantMovInfo, price: Double, deliveryFee: Double) {
        // Only DELIVERY priority subtracts the delivery fee. For example, price 450 with fee 50 is
        // compared as 400 against the limit.
        bindMovInfo(restaurantMovInfo, if (restaurantMovInfo.priority == "DELIVERY") price - deliveryFee else price)
    }

    fun bindMenuMov(restaurantMovInfo: RestaurantMovInfo, useCartTotal: Boolean) {
        // When useCartTotal is false the price is 0.0, which selects the initial wording and zero
        // progress.
        bindMovInfo(restaurantMovInfo, if (useCartTotal) CartManager.totalPrice else 0.0)
    }

    /**
     * Unlike bindMovInfo, this does not change the widget's visibility or image, and it rechecks
     * only discountDeliveryFee for DELIVERY.
     */
    fun refreshDiscount(useCartTotal: Boolean) {
        val price = if (useCartTotal) CartManager.totalPrice else 0.0
        movInfo?.let {
            when (it.priority) {
                "MENU" -> {
                    showMenuDiscount(price)
                }
                "DELIVERY" -> {
                    if (it.discountDeliveryFee != null) {
                        showDeliveryDiscount(price)
                    }
                }
            }
        }
    }
}
