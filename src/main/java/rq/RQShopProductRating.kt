/*
 * Gson request body pairing a review text with an integer rating.
 */
package rq

import com.google.gson.annotations.SerializedName

data class RQShopProductRating(
    @SerializedName("review")
    val review: String,
    @SerializedName("rating")
    val rating: Int
)
