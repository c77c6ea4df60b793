/*
 * Top-level review payload: paging meta plus the UserReview list under "data"; equal when both
 * match, hashed with the same factor-31 fold.
 */
package restaurant.review

import com.google.gson.annotations.SerializedName

class ReviewResponse {
    @SerializedName("meta")
    var meta: ReviewMeta? = null

    @SerializedName("data")
    var data: ArrayList<UserReview>? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewResponse) return false
        return (meta == other.meta &&
                data == other.data)
    }

    override fun hashCode(): Int {
        var result = meta?.hashCode() ?: 0
        // The list hash comes from each element's hashCode in order, so reordering items changes
        // it.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RestaurantRatingReviewEntity(reviewCount=$meta, userReviews=$data)"
    }
}
