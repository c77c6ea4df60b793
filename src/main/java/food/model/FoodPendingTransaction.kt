/*
 * Gson model of a pending order that holds its fetch delay in seconds.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class FoodPendingTransaction(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("active_order_fetch_delay")
    val activeOrderFetchDelayInSec: Int?,
) {
    /**
     * A null delay yields 0, and 3 seconds gives 3000L because the multiply is done as Long.
     */
    val activeOrderFetchDelayMillis get() = (activeOrderFetchDelayInSec ?: 0) * 1000L
}
