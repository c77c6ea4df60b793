package app.promo.model

import com.google.gson.annotations.SerializedName

/**
 * The rider's counter offer on a ride's fare, as the server recorded it.
 */
data class RidesUserCounterOffer(
    @SerializedName("ride_id") val rideId: String?,
    @SerializedName("amount") val amount: Double?,
)
