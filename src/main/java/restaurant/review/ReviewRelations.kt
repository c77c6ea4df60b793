/*
 * Wraps the reviewer found under the "user" key; equality, hashing and text all come from that
 * single ReviewUser, and a null user hashes to 0.
 */
package restaurant.review

import com.google.gson.annotations.SerializedName

class ReviewRelations {
    @SerializedName("user")
    var user: ReviewUser? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewRelations) return false
        return user == other.user
    }

    override fun hashCode(): Int {
        return user?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ReviewRelationShip(user=$user)"
    }

}
