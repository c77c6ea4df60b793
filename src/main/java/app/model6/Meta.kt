package app.model6

import com.google.gson.annotations.SerializedName as c_2

/**
 * Paging details from the response; only total is readable from outside.
 */
data class Meta(
    @c_2("current_page")
    private val currentPage: Int,
    @c_2("per_page")
    private val perPage: Int,
    @c_2("total")
    val total: Int,
    @c_2("total_page")
    private val totalPage: Int
)
