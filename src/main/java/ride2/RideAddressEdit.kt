/*
 * Gson model for an edited ride address, each property mapped to a JSON key by @SerializedName; it
 * carries current and previous fare estimates in cents, with and without promo, the addresses,
 * contents and optional stoppages.
 */
package ride2

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.ridesentities.StoppageEntity

/**
 * Fares are whole cents as Int; the previous-state fares, the previous-promo flag and the stoppage
 * list are nullable, while current values, addresses and contents are not.
 */
data class RideAddressEdit(
        @SerializedName("sid")
        val sessionId: String,
        @SerializedName("ride_id")
        val rideId: String,
        @SerializedName("pickup_address")
        val pickupAddress: String,
        @SerializedName("dropoff_address")
        val dropOffAddress: String,
        @SerializedName("is_promo_applied")
        val isPromoApplied: Boolean,
        @SerializedName("is_previous_promo_applied")
        val isPreviousPromoApplied: Boolean?,
        @SerializedName("is_changed_to_intercity")
        val isChangedToIntercity: Boolean,
        @SerializedName("estimated_fare_cent")
        val estimateFareInCent: Int,
        @SerializedName("estimated_fare_with_promo_cent")
        val estimatedFareWithPromoInCent: Int,
        @SerializedName("previous_estimated_fare_cent")
        val previousEstimateFareInCent: Int?,
        @SerializedName("previous_estimated_fare_with_promo_cent")
        val previousEstimatedFareWithPromoInCent: Int?,
        @SerializedName("contents")
        val contents: RideContents,
        @SerializedName("stoppage")
        val stoppage: ArrayList<StoppageEntity>?

) {

    /**
     * The hand-written output is labelled RidesAddressEditedEntity, not the class name, and lists
     * every constructor property in declaration order.
     */
    override fun toString(): String {
        return "RidesAddressEditedEntity(sessionId=$sessionId, rideId=$rideId, pickupAddress=$pickupAddress" +
                ", dropOffAddress=$dropOffAddress, isPromoApplied=$isPromoApplied, isPreviousPromoApplied=$isPreviousPromoApplied" +
                ", isChangedToIntercity=$isChangedToIntercity, estimateFareInCent=$estimateFareInCent" +
                ", estimatedFareWithPromoInCent=$estimatedFareWithPromoInCent, previousEstimateFareInCent=$previousEstimateFareInCent" +
                ", previousEstimatedFareWithPromoInCent=$previousEstimatedFareWithPromoInCent, contents=$contents, stoppage=$stoppage)"
    }
}
