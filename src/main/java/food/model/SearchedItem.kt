/*
 * Serializable Gson model of a restaurant in search results, with its matching dishes read from
 * the items key, its delivery fees, open status and rating.
 */
package food.model

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.food.FoodRatingModel
import java.io.Serializable

data class SearchedItem(
    @SerializedName("restaurant_id")
    val restaurantId: String,
    @SerializedName("restaurant_name")
    val restaurantName: String,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("items")
    val dishes: ArrayList<SearchedItemDish>,
    @SerializedName("delivery_fee")
    val deliveryFee: Double,
    @SerializedName("discounted_delivery_fee")
    val discountDeliveryFee: Double,
    @SerializedName("is_open_now")
    val isOpenNow: Boolean,
    @SerializedName("rating")
    val rating: FoodRatingModel
) : Serializable
