package shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three fields are nullable, so a coupon may lack any of them.
 */
data class ShopCoupon(
    @c_2("name") val name: String?,
    @c_2("code") val code: String?,
    @c_2("amount") val amount: Double?
)
