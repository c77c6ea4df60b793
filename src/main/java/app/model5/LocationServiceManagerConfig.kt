/*
 * Gson-mapped timing settings for a location service; each is optional in JSON and its getter
 * substitutes a fixed default, so callers get a non-null Long.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class LocationServiceManagerConfig(
    @SerializedName("update_interval_in_millis")
    private val _updateIntervalInMillis: Long? = null,
    @SerializedName("min_update_interval_in_millis")
    private val _minUpdateIntervalInMillis: Long? = null,
    @SerializedName("max_update_delay_in_millis")
    private val _maxUpdateDelayInMillis: Long? = null,
    @SerializedName("max_update_age_in_millis")
    private val _maxUpdateAgeInMillis: Long? = null,
    @SerializedName("acceptable_location_age_in_millis")
    private val _acceptableLocationAgeInMillis: Long? = null
) {
    /**
     * Defaults: acceptable age 60000 ms, max delay 8000 ms, min interval 4000 ms, interval 5000
     * ms; a missing max update age becomes 0.
     */
    fun getAcceptableLocationAgeInMillis(): Long = _acceptableLocationAgeInMillis ?: 60_000
    fun getMaxUpdateAgeInMillis(): Long = _maxUpdateAgeInMillis ?: 0
    fun getMaxUpdateDelayInMillis(): Long = _maxUpdateDelayInMillis ?: 8_000
    fun getMinUpdateIntervalInMillis(): Long = _minUpdateIntervalInMillis ?: 4_000
    fun getUpdateIntervalInMillis(): Long = _updateIntervalInMillis ?: 5_000
}
