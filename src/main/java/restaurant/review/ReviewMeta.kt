package restaurant.review

import com.google.gson.annotations.SerializedName as c_2

/**
 * count defaults to 0, while previous, next and pageSize stay null when absent.
 */
class ReviewMeta {
    @c_2("count")
    var count = 0

    @c_2("previous")
    var previous: Int? = null

    @c_2("next")
    var next: Int? = null

    @c_2("page-size")
    var pageSize: Int? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewMeta) return false
        return (count == other.count &&
                previous == other.previous &&
                next == other.next &&
                pageSize == other.pageSize)
    }

    override fun hashCode(): Int {
        // count seeds the hash directly because an Int's hashCode is its own value.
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
