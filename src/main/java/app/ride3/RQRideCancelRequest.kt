/*
 * Gson body for cancelling a ride. The status defaults to CANCELED and _method to PATCH, so
 * callers pass only the ride id, an optional reason and the coordinates as strings.
 */
package app.ride3

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.domain.model.rides.RqRideCancellationReason

data class RQRideCancelRequest(
    @SerializedName("ride_id")
    private val rideId: String,
    @SerializedName("cancelation_reason")
    private val cancelReason: RqRideCancellationReason?,
    @SerializedName("canceled_latitude")
    private val canceled_latitude: String,
    @SerializedName("canceled_longitude")
    private val canceled_longitude: String,
    @SerializedName("status")
    private val status: String = "CANCELED",
    @SerializedName("_method")
    private val method: String = "PATCH",
)
