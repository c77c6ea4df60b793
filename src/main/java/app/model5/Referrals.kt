/*
 * Pairs two referral payloads read from one JSON object: the ride entry under "ride" as is, and
 * the food entry under "food" inside a DataEnvelope wrapper.
 */
package app.model5

import app.promo.model.RidesReferralEntity
import com.google.gson.annotations.SerializedName
import food.model.DataEnvelope
import food.model.FoodReferralEntity

data class Referrals(
    @SerializedName("ride") val rideReferral: RidesReferralEntity,
    @SerializedName("food") val foodReferral: DataEnvelope<FoodReferralEntity>
) {
    override fun toString(): String {
        return "Referrals(ridesReferral=$rideReferral, foodsReferral=$foodReferral)"
    }
}
