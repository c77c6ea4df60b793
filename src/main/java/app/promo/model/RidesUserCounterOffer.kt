package app.promo.model

import com.google.gson.annotations.SerializedName

/**
 * The fare the user offered in bidding, with the estimate after promo. hasDiscount tells whether
 * the promo lowered the estimate.
 */
data class RidesUserCounterOffer(
    @SerializedName("offered_fare")
    val offeredFare: Int,
    @SerializedName("estimated_fare_with_promo")
    val estimatedFareWithPromo: Int,
    @SerializedName("has_discount")
    val hasDiscount: Boolean
)
