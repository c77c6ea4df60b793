/*
 * Request body holding only _method, which defaults to PATCH when no value is passed.
 */
package app.request2

import com.google.gson.annotations.SerializedName

data class TrendySearch(
    @SerializedName("_method")
    val method: String = "PATCH"
) {
    override fun toString(): String {
        return "RQTrendySearch(method=$method)"
    }
}
