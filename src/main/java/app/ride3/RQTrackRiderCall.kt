/*
 * Gson body whose defaults send _method PATCH and is_rider_contacted true.
 */
package app.ride3

import com.google.gson.annotations.SerializedName

data class RQTrackRiderCall(
    @SerializedName("_method")
    private var method: String = "PATCH",
    @SerializedName("is_rider_contacted")
    private var isContacted: Boolean = true
)
