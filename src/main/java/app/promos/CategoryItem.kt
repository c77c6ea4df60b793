package app.promos

import com.google.gson.annotations.SerializedName

/**
 * One available promo: its code, the service type it is for and the text shown for it.
 */
data class CategoryItem(
    @SerializedName("name") val name: String?,
    @SerializedName("details") val details: String?,
    @SerializedName("expiry_time") val expiryTime: String?,
    @SerializedName("type") val type: String,
    @SerializedName("promo_code") val promoCode: String
)
