/*
 * Models one item of an updated reorder list whose prices, discount and required and optional
 * add-on groups come from JSON through Gson. The properties declared in the class body are not
 * constructor parameters, so equals, hashCode, copy and toString ignore them.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class ReorderItemsUpdatedInfo (
        @SerializedName("id") val itemId: String,
        @SerializedName("name") val itemName: String,
        @SerializedName("image") val image: String?,
        @SerializedName("description") val description: String,
        @SerializedName("price") val price: Double,
        @SerializedName("final_price") val finalPrice: Double,
        @SerializedName("discount_type") val discountType: String?,
        @SerializedName("discount") val discount: Double,
        @SerializedName("has_addon") val hasAddOn: Boolean,
        @SerializedName("addons_required") val requiredAddonsLists: ArrayList<ReorderItemsUpdatedAddOnsDetails>,
        @SerializedName("addons_optional") val optionalAddonsLists: ArrayList<ReorderItemsUpdatedAddOnsDetails>,
        @SerializedName("actual_image") val actualImage: String?
) {
    var selectedCount = 0
    /**
     * Mutable add-on lists held apart from the parsed required and optional groups.
     */
    var requiredItems: ArrayList<ReorderItemsUpdatedAddOns> = arrayListOf()
    var optionalItems: ArrayList<ReorderItemsUpdatedAddOns> = arrayListOf()
}
