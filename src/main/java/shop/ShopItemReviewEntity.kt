/*
 * A review left on an item; text may be null and isEditable is mutable.
 */
package shop

import com.google.gson.annotations.SerializedName

data class ShopItemReviewEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("text") val text: String?,
    @SerializedName("rating") val rating: Int,
    @SerializedName("is_editable") var isEditable: Boolean
)
