package app.request2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Names the restaurant to mark as a favourite.
 */
data class RQAddFavouriteRestaurant(@c_2("restaurant_id") val restaurantId: String)
