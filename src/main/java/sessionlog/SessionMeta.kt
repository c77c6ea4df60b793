/*
 * Paging position read from the response meta, kept private.
 */
package sessionlog

import com.google.gson.annotations.SerializedName

data class SessionMeta(
    @SerializedName("current_page") private val currentPage: Int,
    @SerializedName("per_page") private val perPage: Int
)
