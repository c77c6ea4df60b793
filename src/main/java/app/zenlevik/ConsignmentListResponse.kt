package app.zenlevik

import com.google.gson.annotations.SerializedName

/**
 * The reasons a consignment may be cancelled for.
 */
data class ConsignmentListResponse(
    @SerializedName("data")
    var reasons: ArrayList<ZenleVikOrderCancellationReason>
)
