/*
 * Wraps updated reorder items together with the count the response reports.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class ReorderItemsUpdatedList (
        @SerializedName("count") val count: Int,
        @SerializedName("data") val items: List<ReorderItemsUpdatedInfo>
)
