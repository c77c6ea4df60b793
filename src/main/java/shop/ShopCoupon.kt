/*
 * Coupon attached to an order total; each field may be null.
 */
package shop

import com.google.gson.annotations.SerializedName

data class ShopCoupon(
    @SerializedName("name") val name: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("amount") val amount: Double?
)
