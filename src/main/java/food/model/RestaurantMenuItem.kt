/*
 * Serializable Gson model of one menu item with its pricing, discount, availability window and
 * addon flag, plus mutable selection and highlight flags for the UI.
 */
package food.model

import app.restaurant.view.Countable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RestaurantMenuItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("category")
    var category: MenuItemFilterEntity,
    @SerializedName("name")
    val name: String,
    @SerializedName("image")
    val image: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("discount_type")
    val discountType: String?,
    @SerializedName("available_from")
    val availableFrom: String?,
    @SerializedName("available_to")
    val availableTo: String?,
    @SerializedName("has_addon")
    val hasAddon: Boolean,
    @SerializedName("is_available_now")
    val isAvailableNow: Boolean,
    @SerializedName("discount")
    val discount: Double,
    @SerializedName("price")
    val price: Double,
    @SerializedName("final_price")
    val finalPrice: Double,
    @SerializedName("actual_image")
    val actualImage: String?
) : Serializable, Countable {
    /**
     * Returns a constant 2 for every item, whereas RestaurantMenu returns its stored position.
     */
    override fun count() = 2
    /**
     * These body properties sit outside the primary constructor, so equals, hashCode and copy
     * ignore them, and both start false.
     */
    var selected = false
    var highlighted = false
}
