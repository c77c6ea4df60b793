/*
 * Gson body for a bill calculation, carrying the restaurant, city, drop-off coordinates, an
 * optional promo code and images, and the required item list.
 */
package app.request2

import com.google.gson.annotations.SerializedName

data class RQCalculateBill(
        @SerializedName("restaurant")
        val restaurantId: String,
        @SerializedName("promo_code")
        val promoCode: String?,
        @SerializedName("city")
        val cityId: Int,
        @SerializedName("drop_off_lat")
        val latitude: Double,
        @SerializedName("drop_off_lon")
        val longitude: Double,
        @SerializedName("images")
        val images: ArrayList<String>?,
        @SerializedName("items")
        val items: ArrayList<RQOrderItems>
)
