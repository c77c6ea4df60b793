package shop

import com.google.gson.annotations.SerializedName

/**
 * Reply to rating a shop or a product: the id of the saved review, under "data".
 */
data class RatingResponse(
    @SerializedName("data") val data: SavedReview,
) {
    data class SavedReview(
        @SerializedName("id") val id: String?,
    )
}
