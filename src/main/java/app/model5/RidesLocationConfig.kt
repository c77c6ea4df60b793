/*
 * Carries location thresholds for rides, read from JSON. Every field is nullable and defaults to
 * null, so an absent key stays null for the caller to handle. The one exception is the
 * saved-address distance, which falls back to a fixed value.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class RidesLocationConfig(
    @SerializedName("distance_diff_in_meter") val distanceDiffInMeter: Long? = null,
    @SerializedName("active_ride_time_diff_in_millis") val activeRideTimeDiffInMillis: Long? = null,
    @SerializedName("saved_address_fetch_distance_diff_in_meter") private val savedAddressFetchDistanceDiffInMeterOrNull: Long? = null,
    @SerializedName("current_loc_marker_distance_diff_in_meter") val currentLocationMarkerDistanceDiffInMeter: Long? = null
) {
    /**
     * Returns 150 metres when the key is absent or null, otherwise the supplied value.
     */
    val savedAddressFetchDistanceDiffInMeter get() = if (savedAddressFetchDistanceDiffInMeterOrNull == null) 150L else savedAddressFetchDistanceDiffInMeterOrNull

    override fun toString(): String {
        return "RidesLocationConfig(distanceDiffInMeter=$distanceDiffInMeter, activeRideTimeDiffInMillis=$activeRideTimeDiffInMillis" +
            ", _savedAddressFetchDistanceDiffInMeter=$savedAddressFetchDistanceDiffInMeterOrNull" +
            ", _currentLocationMarkerUpdateDistanceDiffInMeter=$currentLocationMarkerDistanceDiffInMeter" +
            ")"
    }
}
