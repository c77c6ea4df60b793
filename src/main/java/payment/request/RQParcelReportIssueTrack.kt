/*
 * Gson body that reports a parcel issue with a reason, the device model and the ride type, plus a
 * nullable requested flag.
 */
package payment.request

import com.google.gson.annotations.SerializedName

data class RQParcelReportIssueTrack(
    @SerializedName("reason") val reason:                       String,
    @SerializedName("device_model") val deviceModel:            String,
    @SerializedName("ride_type") val rideType:                  String,
    @SerializedName("requested") val  requested :Boolean?
)
