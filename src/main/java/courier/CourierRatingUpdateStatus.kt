package courier

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only orderId is required; every other field defaults to null when not given.
 */
data class CourierRatingUpdateStatus(
    @c_2("order_id") val orderId: Int,
    @c_2("agent_id") val agentId: Int? = null,
    @c_2("agent_rating") val agentRating: Int? = null,
    @c_2("comments") val comments: String? = null,
    @c_2("skip_order") val shouldSkipOrder: Boolean? = null,
)
