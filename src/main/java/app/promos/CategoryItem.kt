package app.promos

import com.google.gson.annotations.SerializedName as c_2

/**
 * One available promo: its code, the service type it is for and the text shown for it.
 */
data class CategoryItem(
    @c_2("name") val name: String?,
    @c_2("details") val details: String?,
    @c_2("expiry_time") val expiryTime: String?,
    @c_2("type") val type: String,
    @c_2("promo_code") val promoCode: String
)
