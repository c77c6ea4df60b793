/*
 * Holds paging data parsed by Gson from current_page, per_page, total and total_page, of which
 * only total is readable outside the class.
 */
package app.model6

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("current_page")
    private val currentPage: Int,
    @SerializedName("per_page")
    private val perPage: Int,
    @SerializedName("total")
    val total: Int,
    @SerializedName("total_page")
    private val totalPage: Int
)
