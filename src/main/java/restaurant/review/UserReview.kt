/*
 * Holds one review entry: rating, text, tag, date string and the nested relations that lead to the
 * author. All five fields decide equality and hash.
 */
package restaurant.review

import com.google.gson.annotations.SerializedName

class UserReview {
    @SerializedName("rating")
    var rating = 0

    @SerializedName("review")
    var review: String? = null

    @SerializedName("tag")
    var tag: String? = null

    @SerializedName("review_date")
    var reviewDate: String? = null

    /**
     * The author is reached through relations.user.reviewer, and any link may be null.
     */
    @SerializedName("relations")
    var relations: ReviewRelations? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserReview) return false
        return (rating == other.rating
                && review == other.review && tag == other.tag && reviewDate == other.reviewDate && relations == other.relations)
    }

    override fun hashCode(): Int {
        // rating seeds the hash, and each later field is folded in with a factor of 31, nulls
        // counting 0; rating 4 with the rest null gives 3694084.
        var result = rating
        result = 31 * result + (review?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (reviewDate?.hashCode() ?: 0)
        result = 31 * result + (relations?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserReviewEntity(rating=$rating, review=$review, tag=$tag, reviewDate=$reviewDate, relations=$relations)"
    }

}
