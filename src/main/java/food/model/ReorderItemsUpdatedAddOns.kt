/*
 * Describes one add-on choice on a reorder item, carrying both its price and its final price.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class ReorderItemsUpdatedAddOns (
        @SerializedName("id") val itemId: String,
        @SerializedName("name") val itemName: String,
        @SerializedName("price") val price: Double,
        @SerializedName("final_price") val finalPrice: Double
)
