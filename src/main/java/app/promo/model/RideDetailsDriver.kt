/*
 * Describes the driver on a ride-details response; every field is nullable, so a partial driver
 * object still parses.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName

data class RideDetailsDriver(
    @SerializedName("name")
    val name: String?,
    @SerializedName("profile_pic")
    val profilePic: String?,
    @SerializedName("rating")
    val rating: String?,
    @SerializedName("vehicle")
    val vehicle: RideDetailsVehicle?
)
