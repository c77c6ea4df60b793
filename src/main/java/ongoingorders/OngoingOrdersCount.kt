/*
 * Gson model holding a single integer count of ongoing orders.
 */
package ongoingorders

import com.google.gson.annotations.SerializedName

data class OngoingOrdersCount(
    @SerializedName("count") val count: Int
)
