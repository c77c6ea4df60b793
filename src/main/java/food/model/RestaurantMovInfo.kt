/*
 * Plain holder, with no Gson key names, of a restaurant's menu discount thresholds, delivery fee
 * discount, end time and currency symbol.
 */
package food.model

data class RestaurantMovInfo(
        val priority: String?,
        val menuDiscount: Double,
        val menuDiscountMinOrderAmount: Double,
        val menuDiscountMaxAmount: Double,
        val menuDiscountType: String?,
        val discountDeliveryFee: Double?,
        val deliveryDiscountLimit: Double,
        val deliveryMovEndTime: String?,
        val currencySymbol: String
)
