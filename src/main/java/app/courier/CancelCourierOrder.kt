package app.courier

import com.google.gson.annotations.SerializedName as c_2

/**
 * Cancellation request body. consignment_id and reason are both required and non-null.
 */
data class CancelCourierOrder(
    @c_2("consignment_id")
    private val consignmentId: String,
    @c_2("reason")
    private val reason: String
)
