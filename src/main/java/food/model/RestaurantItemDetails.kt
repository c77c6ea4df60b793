/*
 * Describes one menu item with its price, final price and required and optional add-on lists, as
 * constructor properties that Gson maps by key. actualImage is the only parameter with a default
 * (null), so Kotlin callers may leave it out. image is nullable but must still be passed.
 */
package food.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class RestaurantItemDetails(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: String?,
    @SerializedName("description") val description: String,
    @SerializedName("price") val price: Double,
    @SerializedName("final_price") val finalPrice: Double,
    @SerializedName("addons_required") val addonsRequired: ArrayList<ItemAddOnsDetailsEntity>,
    @SerializedName("addons_optional") val addonsOptional: ArrayList<ItemAddOnsDetailsEntity>,
    @SerializedName("actual_image") val actualImage: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RestaurantItemDetails) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (image != other.image) return false
        if (description != other.description) return false
        // price and finalPrice are compared separately, so items that differ only in finalPrice,
        // such as 250.0 against 225.0, are unequal.
        if (price != other.price) return false
        if (finalPrice != other.finalPrice) return false
        // The add-on lists compare element-wise and in order, each ItemAddOnsDetailsEntity through
        // its own equals, so this result depends on that class's equality.
        if (addonsRequired != other.addonsRequired) return false
        if (addonsOptional != other.addonsOptional) return false
        if (actualImage != other.actualImage) return false

        return true
    }

    /**
     * Folds the same nine fields as equals, in the same order, with a null image or actualImage
     * contributing 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + finalPrice.hashCode()
        result = 31 * result + addonsRequired.hashCode()
        result = 31 * result + addonsOptional.hashCode()
        result = 31 * result + (actualImage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RestaurantItemDetails(id=$id, name=$name, image=$image, description=$description, price=$price, finalPrice=$finalPrice, addonsRequired=$addonsRequired, addonsOptional=$addonsOptional, actualImage=$actualImage)"
    }
}
