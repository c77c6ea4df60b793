/*
 * Gson model of one ongoing food order with its restaurant.
 */
package ongoingorders

import com.google.gson.annotations.SerializedName

data class OngoingFood(
    @SerializedName("id") val id: String,
    @SerializedName("status") val status: String,
    @SerializedName("restaurant") val restaurant: Restaurant
)
