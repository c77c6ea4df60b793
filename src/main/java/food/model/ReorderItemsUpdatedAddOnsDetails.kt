/*
 * Describes a named add-on group with a count and the add-ons offered under it.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class ReorderItemsUpdatedAddOnsDetails (
        @SerializedName("addon_name") val addonsListName: String,
        @SerializedName("count") val count: Int,
        @SerializedName("items") val addOns: ArrayList<ReorderItemsUpdatedAddOns>
)
