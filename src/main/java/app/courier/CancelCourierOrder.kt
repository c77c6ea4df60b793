/*
 * Gson-mapped payload pairing a consignment_id with a reason; both fields required.
 */
package app.courier

import com.google.gson.annotations.SerializedName

data class CancelCourierOrder(
    @SerializedName("consignment_id")
    private val consignmentId: String,
    @SerializedName("reason")
    private val reason: String
)
