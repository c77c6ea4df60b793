/*
 * Gson model of a menu category's name and optional icon.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class RestaurantMenuCategoryDetails(
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val icon: String?
)
