/*
 * Holds the ReviewAuthor nested under the "data" key; equality and hash come from that author
 * alone, and null hashes to 0.
 */
package restaurant.review

import com.google.gson.annotations.SerializedName

class ReviewUser {
    @SerializedName("data")
    var reviewer: ReviewAuthor? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewUser) return false
        return reviewer == other.reviewer
    }

    override fun hashCode(): Int {
        return reviewer?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ReviewUser(reviewer=$reviewer)"
    }

}
