package food.search2

import com.google.gson.annotations.SerializedName as c_2

data class RecentSearchModel(
    @c_2("searchKey")
    val searchKey: String,
    @c_2("timestamp")
    var timestamp: Int,
) {
    /**
     * Reads the current value; timestamp is var, so later calls may differ.
     */
    fun getTimestampCopy() = timestamp
}
