package app.request2

import com.google.gson.annotations.SerializedName

/**
 * Marks or unmarks a restaurant as one of the user's favourites.
 */
data class RQAddFavouriteRestaurant(
    @SerializedName("restaurant_id")
    val restaurantId: String
)
