package food.model

import com.ixdenix.user.entities.food.Restaurant
import com.google.gson.annotations.SerializedName

/**
 * Restaurants near the asked point, nearest first.
 */
data class NearbyRestaurantEntity(
    @SerializedName("results")
    val results: ArrayList<Restaurant>?
)
