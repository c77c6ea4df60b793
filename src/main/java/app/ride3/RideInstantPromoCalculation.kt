/*
 * Gson body for an instant promo calculation. Only offerAmountInCent is public, and it is an
 * integer count of cents.
 */
package app.ride3

import com.google.gson.annotations.SerializedName

data class RideInstantPromoCalculation(
    @SerializedName("sid")
    private val sid: String,
    @SerializedName("payment_method")
    private val paymentMethod: String?,
    @SerializedName("offer_amount")
    val offerAmountInCent: Int,
    @SerializedName("ride_type")
    private val rideType: Int
)
