/*
 * Money breakdown for one merchant's part of an order, stored as received with no arithmetic done
 * here; coupon may be null.
 */
package shop

import com.google.gson.annotations.SerializedName

data class ShopOrderTotalPayableEntity(
    @SerializedName("delivery_charge") val deliveryCharge: Double,
    @SerializedName("discount") val discount: Double,
    @SerializedName("sub_total") val subTotal: Double,
    @SerializedName("total_product_price") val totalProductPrice: Double,
    @SerializedName("vat") val vat: Double,
    @SerializedName("coupon") val coupon: ShopCoupon?
)
