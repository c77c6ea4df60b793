package app.request2

import com.google.gson.annotations.SerializedName

/**
 * Names the restaurant to mark as a favourite.
 */
data class RQAddFavouriteRestaurant(@SerializedName("restaurant_id") val restaurantId: String)
