/*
 * Gson model of one ongoing ride. rideType is kept as a raw integer, and the vehicle registration
 * may be null.
 */
package ongoingorders

import com.google.gson.annotations.SerializedName

data class OngoingRides(
    @SerializedName("title") val title: RideTitle,
    @SerializedName("v_reg_number") val vehicleRegNumber: String?,
    @SerializedName("pickup_address") val pickupAddress: String,
    @SerializedName("dropoff_address") val dropOffAddress: String,
    @SerializedName("status") val status: String,
    @SerializedName("ride_type") val rideType: Int,
)
