/*
 * Paging counters for the sent-requests response, laid out like IncomingMeta. Each counter
 * defaults to 0 when its key is missing from the JSON.
 */
package app.request.model

import com.google.gson.annotations.SerializedName

class OutgoingMeta {
    @SerializedName("current_page")
    var currentPage: Int = 0
    @SerializedName("per_page")
    var perPage: Int = 0
    @SerializedName("total")
    var total: Int = 0
    @SerializedName("total_page")
    var totalPage: Int = 0

    /**
     * Only OutgoingMeta instances can be equal, so an IncomingMeta holding the same four numbers
     * never equals this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OutgoingMeta) return false

        if (currentPage != other.currentPage) return false
        if (perPage != other.perPage) return false
        if (total != other.total) return false
        if (totalPage != other.totalPage) return false

        return true
    }

    /**
     * Example: page 2, 20 per page, total 45, 3 pages gives 2, then 82, then 2587, then 80200.
     */
    override fun hashCode(): Int {
        var result = currentPage
        result = 31 * result + perPage
        result = 31 * result + total
        result = 31 * result + totalPage
        return result
    }

    override fun toString(): String {
        return "OutgoingMeta(currentPage=$currentPage, perPage=$perPage, total=$total, totalPage=$totalPage)"
    }
}
