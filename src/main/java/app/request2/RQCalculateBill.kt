package app.request2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Tagged names differ from properties, e.g. restaurantId is "restaurant" and latitude is
 * "drop_off_lat".
 */
data class RQCalculateBill(
        @c_2("restaurant")
        val restaurantId: String,
        @c_2("promo_code")
        val promoCode: String?,
        @c_2("city")
        val cityId: Int,
        @c_2("drop_off_lat")
        val latitude: Double,
        @c_2("drop_off_lon")
        val longitude: Double,
        @c_2("images")
        val images: ArrayList<String>?,
        @c_2("items")
        val items: ArrayList<RQOrderItems>
)
