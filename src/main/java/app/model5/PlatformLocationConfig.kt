/*
 * Gson-mapped thresholds with fallbacks when JSON omits them: 5 m distance, 50 m for the
 * "other_service" distance, and 30000 ms time difference.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class PlatformLocationConfig(
    @SerializedName("distance_diff_in_meter")
    private val _distanceDiffInMeter: Long? = null,
    @SerializedName("time_diff_in_millis")
    private val _timeDiffInMillis: Long? = null,
    @SerializedName("other_service_distance_diff_in_meter")
    private val _otherServiceDistanceDiffInMeter: Long? = null
) {
    fun getDistanceDiffInMeter(): Long = _distanceDiffInMeter ?: 5
    fun getOtherServiceDistanceDiffInMeter(): Long = _otherServiceDistanceDiffInMeter ?: 50
    fun getTimeDiffInMillis(): Long = _timeDiffInMillis ?: 30_000
}
