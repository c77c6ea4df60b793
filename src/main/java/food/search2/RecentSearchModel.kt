/*
 * Gson-mapped recent search entry; getTimestampCopy returns the current mutable timestamp.
 */
package food.search2

import com.google.gson.annotations.SerializedName

data class RecentSearchModel(
    @SerializedName("searchKey")
    val searchKey: String,
    @SerializedName("timestamp")
    var timestamp: Int,
) {
    fun getTimestampCopy() = timestamp
}
