/*
 * Request body that Gson serializes as driver_rating and _method when a rating is submitted.
 */
package app.request2

import com.google.gson.annotations.SerializedName

data class SubmitFoodmanRating(
    @SerializedName("driver_rating")
    val rating: Int,
    @SerializedName("_method")
    val method: String
) {
    override fun toString(): String {
        return "RQSubmitFoodmanRating(rating=$rating, method=$method)"
    }
}
