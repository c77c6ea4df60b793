package app.promo.model

import com.google.gson.annotations.SerializedName

/**
 * One promo code the rider can apply; isApplied marks the one already on the ride.
 */
data class AppliedRidesAvailableCode(
    @SerializedName("code") val code: String,
    @SerializedName("description") val description: String?,
    @SerializedName("expires_at") val expiresAt: String,
    @SerializedName("tag") val tag: String?,
    @SerializedName("fare_cent") val fareInCent: Int?,
    @SerializedName("discounted_fare_cent") val discountedFareInCent: Int?,
    @SerializedName("is_applied") val isApplied: Boolean,
    @SerializedName("promo_code_type") val promoCodeType: String,
    @SerializedName("ride_type") val rideType: Int?,
    @SerializedName("is_intercity_promo") val isIntercityPromo: Boolean
)
