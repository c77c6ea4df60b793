package food.model

import com.google.gson.annotations.SerializedName

/**
 * The restaurant collections near the delivery point.
 */
data class NearbyRestaurantEntity(
    @SerializedName("results")
    val results: ArrayList<RestaurantCollection>
)
