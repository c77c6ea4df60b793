/*
 * Gson-mapped rating update for an order with snake_case JSON keys. Only the order id is required,
 * and every other field defaults to null.
 */
package courier

import com.google.gson.annotations.SerializedName

data class CourierRatingUpdateStatus(
    @SerializedName("order_id") val orderId: Int,
    @SerializedName("agent_id") val agentId: Int? = null,
    @SerializedName("agent_rating") val agentRating: Int? = null,
    @SerializedName("comments") val comments: String? = null,
    @SerializedName("skip_order") val shouldSkipOrder: Boolean? = null,
)
