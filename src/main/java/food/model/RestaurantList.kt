/*
 * Gson model of one page of restaurants, with the total count, the next page number or null, and
 * that page's results.
 */
package food.model

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.food.Restaurant

data class RestaurantList(
    @SerializedName("count")
    val count: Long,
    @SerializedName("next")
    val next: Int?,
    @SerializedName("results")
    val results: ArrayList<Restaurant>
)
