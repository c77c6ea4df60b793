/*
 * Holds paging metadata for a review list: a total count plus nullable previous, next and
 * page-size numbers, the last read from the "page-size" key. Two instances are equal only when all
 * four fields match.
 */
package restaurant.review

import com.google.gson.annotations.SerializedName

class ReviewMeta {
    @SerializedName("count")
    var count = 0

    @SerializedName("previous")
    var previous: Int? = null

    @SerializedName("next")
    var next: Int? = null

    @SerializedName("page-size")
    var pageSize: Int? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewMeta) return false
        return (count == other.count &&
                previous == other.previous &&
                next == other.next &&
                pageSize == other.pageSize)
    }

    /**
     * The hash starts from count and folds in each later field with a factor of 31, where null
     * adds 0; count 5 with the rest null gives 148955.
     */
    override fun hashCode(): Int {
        var result = count
        result = 31 * result + (previous?.hashCode() ?: 0)
        result = 31 * result + (next?.hashCode() ?: 0)
        result = 31 * result + (pageSize?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReviewMeta(count=$count, previous=$previous, next=$next, pageSize=$pageSize)"
    }
}
