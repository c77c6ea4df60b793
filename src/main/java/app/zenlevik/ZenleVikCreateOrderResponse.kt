package app.zenlevik

import com.google.gson.annotations.SerializedName

/**
 * Reply to placing a courier order: the new consignment's id.
 */
data class ZenleVikCreateOrderResponse(
    @SerializedName("consignment_id")
    val orderId: String?
)
