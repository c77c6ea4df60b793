package shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every amount is a non-null Double; only coupon may be absent.
 */
data class ShopOrderTotalPayableEntity(
    @c_2("delivery_charge") val deliveryCharge: Double,
    @c_2("discount") val discount: Double,
    @c_2("sub_total") val subTotal: Double,
    @c_2("total_product_price") val totalProductPrice: Double,
    @c_2("vat") val vat: Double,
    @c_2("coupon") val coupon: ShopCoupon?
)
