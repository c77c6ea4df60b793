package app.zenlevik

import com.google.gson.annotations.SerializedName

/**
 * One consignment's details.
 */
data class ConsignmentResponse(
    @SerializedName("data")
    var data: ZenleVikOrderInfo
)
