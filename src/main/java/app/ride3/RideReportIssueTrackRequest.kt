/*
 * Gson body where only deviceModel is required. The reason defaults to empty and requested
 * defaults to null.
 */
package app.ride3

import com.google.gson.annotations.SerializedName

data class RideReportIssueTrackRequest(
    @SerializedName("reason")
    private val reason: String = "",
    @SerializedName("device_model")
    private val deviceModel: String,
    @SerializedName("requested")
    private val requested: Boolean? = null
)
