/*
 * Holds the paging counters from a received-requests response's meta object. Each counter starts
 * at 0 and keeps that value when its key is missing from the JSON. Equality compares all four
 * numbers.
 */
package app.request.model

import com.google.gson.annotations.SerializedName

class IncomingMeta {
    @SerializedName("current_page")
    var currentPage: Int = 0
    @SerializedName("per_page")
    var perPage: Int = 0
    @SerializedName("total")
    var total: Int = 0
    @SerializedName("total_page")
    var totalPage: Int = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is IncomingMeta) return false

        if (currentPage != o.currentPage) return false
        if (perPage != o.perPage) return false
        if (total != o.total) return false
        if (totalPage != o.totalPage) return false

        return true
    }

    /**
     * Example: page 1, 10 per page, total 25, 3 pages gives 1, then 41, then 1296, then 40179.
     */
    override fun hashCode(): Int {
        var result = currentPage
        result = 31 * result + perPage
        result = 31 * result + total
        result = 31 * result + totalPage
        return result
    }

    override fun toString(): String {
        return "IncomingMeta(currentPage=$currentPage, perPage=$perPage, total=$total, totalPage=$totalPage)"
    }


}
