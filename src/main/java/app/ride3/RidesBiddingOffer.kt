/*
 * Bid on a ride: amount in cents, null by default; offerBy defaults to 1.
 */
package app.ride3

import com.google.gson.annotations.SerializedName

data class RidesBiddingOffer(
    @SerializedName("ride_id") private val rideId: String,
    @SerializedName("amount") private val amountInCent: Int? = null,
    @SerializedName("offer_by") private val offerBy: Int = 1
)
