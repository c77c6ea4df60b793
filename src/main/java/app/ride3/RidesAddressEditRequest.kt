/*
 * Body for editing an existing ride's route, with a new destination and an optional stop list.
 */
package app.ride3

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.ridesentities.StoppageEntity

data class RidesAddressEditRequest(
    @SerializedName("ride_id") private val rideId: String,
    @SerializedName("sid") private val sessionId: String?,
    @SerializedName("destination") private val destination: StoppageEntity?,
    @SerializedName("stoppage") private val stoppage: ArrayList<StoppageEntity>?
)
