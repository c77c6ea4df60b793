package app.zenlevik

import com.google.gson.annotations.SerializedName

/**
 * The consignment a new order created, with the server's message about it.
 */
data class ZenleVikCreateOrderResponse(
    @SerializedName("consignment_id")
    var consignmentId: String,
    @SerializedName("message")
    var message: String?
)
