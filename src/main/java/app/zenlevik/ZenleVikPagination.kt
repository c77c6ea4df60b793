/*
 * Gson model carrying only the total count, read as a Long.
 */
package app.zenlevik

import com.google.gson.annotations.SerializedName

data class ZenleVikPagination(
    @SerializedName("total")
    var total: Long
)
