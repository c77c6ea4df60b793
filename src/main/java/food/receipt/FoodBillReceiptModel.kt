/*
 * Immutable set of bill figures for a food receipt, built by one of two factories from either an
 * order's details or a food bill. Both factories copy the line amounts across and differ in where
 * the other fields come from. The order path takes restaurant VAT, promo code, other discounts and
 * payment info from the order and leaves the delivery fee indicator null. The bill path takes
 * those values from its arguments, uses the bill's delivery indicator and leaves payment info
 * null.
 */
package food.receipt

import com.ixdenix.user.entities.food.FoodOrderPaymentInfo
import com.ixdenix.user.entities.food.OrderDetailsEntity
import food.model.FoodBillEntity

data class FoodBillReceiptModel(
    val itemPrice: Double,
    val vat: Double,
    val serviceCharge: Double,
    val baseDeliveryFee: Double,
    val longDistanceDeliveryFee: Double,
    val promo: Double,
    val restaurantDiscount: Double,
    val totalBill: Double,
    val restaurantVat: Double,
    val currencySymbol: String,
    val promoCode: String?,
    val otherDiscountInTaka: Double?,
    val paymentInfo: FoodOrderPaymentInfo?,
    val deliveryFeeIndicator: String?,
    val totalDiscountAmount: Double
) {
    companion object {
        /**
         * Sums totalDiscountAmount here, with a null otherDiscountsInTaka counted as zero. For
         * example, promo 50, restaurant discount 30 and no other discounts give 80.0. The
         * long-distance fee comes from the order's extraDeliveryFee.
         */
        fun fromOrderDetails(orderDetails: OrderDetailsEntity, currencySymbol: String) = FoodBillReceiptModel(
            itemPrice = orderDetails.itemPrice,
            vat = orderDetails.vat,
            serviceCharge = orderDetails.serviceCharge,
            baseDeliveryFee = orderDetails.baseDeliveryFee,
            longDistanceDeliveryFee = orderDetails.extraDeliveryFee,
            promo = orderDetails.promo,
            restaurantDiscount = orderDetails.restaurantDiscount,
            totalBill = orderDetails.totalBill,
            restaurantVat = orderDetails.restaurant.vat,
            currencySymbol = currencySymbol,
            promoCode = orderDetails.promoCode,
            otherDiscountInTaka = orderDetails.otherDiscountsInTaka,
            paymentInfo = orderDetails.paymentInfo,
            deliveryFeeIndicator = null,
            totalDiscountAmount = orderDetails.run { promo + restaurantDiscount + (otherDiscountsInTaka ?: 0.0) },
        )

        /**
         * Starts the discount total from the bill's own promoAndDiscount and adds the passed other
         * discount, with null counted as zero. For example, 80.0 plus 20.0 gives 100.0. totalBill
         * is taken from totalBillInTaka.
         */
        fun fromFoodBill(
            foodBill: FoodBillEntity,
            restaurantVat: Double,
            otherDiscountInTaka: Double?,
            currencySymbol: String,
            promoCode: String?
        ) = FoodBillReceiptModel(
            itemPrice = foodBill.itemPrice,
            vat = foodBill.vat,
            serviceCharge = foodBill.serviceCharge,
            baseDeliveryFee = foodBill.baseDeliveryFee,
            longDistanceDeliveryFee = foodBill.longDistanceDeliveryFee,
            promo = foodBill.promo,
            restaurantDiscount = foodBill.restaurantDiscount,
            totalBill = foodBill.totalBillInTaka,
            restaurantVat = restaurantVat,
            currencySymbol = currencySymbol,
            promoCode = promoCode,
            otherDiscountInTaka = otherDiscountInTaka,
            paymentInfo = null,
            deliveryFeeIndicator = foodBill.deliveryIndicator,
            totalDiscountAmount = foodBill.promoAndDiscount.plus(otherDiscountInTaka ?: 0.0),
        )
    }
}
