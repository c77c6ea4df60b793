/*
 * Wraps the vehicle type string read from the JSON key "type", which may be null.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName

data class RideDetailsVehicle(
    @SerializedName("type")
    val vehicleType: String?
)
