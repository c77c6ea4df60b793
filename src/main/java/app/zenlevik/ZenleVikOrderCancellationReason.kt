/*
 * Gson model pairing a cancellation reason's numeric id with its text.
 */
package app.zenlevik

import com.google.gson.annotations.SerializedName

data class ZenleVikOrderCancellationReason(
    @SerializedName("id")
    var id: Int,
    @SerializedName("reason")
    var reason: String
)
