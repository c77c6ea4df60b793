/*
 * Pairs the base and extended parcel pricing points, each a distance and a fare.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class ParcelPricingRootConfig (
    @SerializedName("base")
    var base: ParcelPricingConfigEntity,
    @SerializedName("extended")
    var extended: ParcelPricingConfigEntity
)
