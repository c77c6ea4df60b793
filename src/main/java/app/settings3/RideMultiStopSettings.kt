/*
 * Exposes nullable JSON multi-stop fields through defaults: a missing is_active reads as false,
 * and a missing max_stops reads as 0.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

/**
 * RideMultiStopSettings - Configuration for multi-stop ride feature
 */
data class RideMultiStopSettings(
    @SerializedName("is_active")
    private val _isActive: Boolean?,
    @SerializedName("max_stops")
    private val _maxStops: Int?
) {
    val isActive: Boolean
        get() = _isActive ?: false

    val maxStops: Int
        get() = _maxStops ?: 0

    fun hasMultipleStops(): Boolean {
        // An active setting with max_stops 0 still returns false.
        return isActive && maxStops > 0
    }
}
