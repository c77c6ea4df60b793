/*
 * Serializable menu section that pairs category details with its items and a popular flag, plus a
 * mutable position that callers set.
 */
package food.model

import app.restaurant.view.Countable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RestaurantMenu(
    @SerializedName("details")
    val categoryDetails: RestaurantMenuCategoryDetails,
    @SerializedName("items")
    val items: ArrayList<RestaurantMenuItem>,
    val isPopular: Boolean
) : Serializable, Countable {
    /**
     * Lives outside the primary constructor, so equals, hashCode and copy ignore it; it starts at
     * 0.
     */
    private var position = 0
    /**
     * Returns whatever setPosition last stored, or 0 if it was never called.
     */
    override fun count(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }
}
