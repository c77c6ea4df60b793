package shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * text may be null, so a review can consist of a rating alone.
 */
data class ShopItemReviewEntity(
    @c_2("id") val id: Int,
    @c_2("text") val text: String?,
    @c_2("rating") val rating: Int,
    @c_2("is_editable") var isEditable: Boolean
)
