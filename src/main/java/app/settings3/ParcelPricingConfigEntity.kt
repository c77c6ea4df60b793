/*
 * One pricing point pairing a distance with a fare, both defaulting to 0.0.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class ParcelPricingConfigEntity (
    @SerializedName("distance")
    var distance: Double = 0.0,
    @SerializedName("fare")
    var fare: Double = 0.0
)
