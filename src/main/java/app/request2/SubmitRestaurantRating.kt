/*
 * Request body carrying a tag, review text and integer rating. Gson writes method under the
 * _method key.
 */
package app.request2

import com.google.gson.annotations.SerializedName

data class SubmitRestaurantRating(
    @SerializedName("tag")
    val tag: String,
    @SerializedName("review")
    val review: String,
    @SerializedName("rating")
    val rating: Int,
    @SerializedName("_method")
    val method: String
) {
    override fun toString(): String {
        return "RQSubmitRestaurantRating(tag=$tag, review=$review, rating=$rating, method=$method)"
    }
}
