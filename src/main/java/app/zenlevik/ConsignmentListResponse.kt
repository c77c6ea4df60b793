package app.zenlevik

import com.google.gson.annotations.SerializedName

/**
 * The reasons a courier order can be cancelled for, under "data".
 */
data class ConsignmentListResponse(
    @SerializedName("data")
    val reasons: ArrayList<ZenleVikOrderCancellationReason>
)
