/*
 * Gson-mapped distance threshold in meters; the getter returns 1000 when JSON omits it.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class AppSettingsFetchConfig(
    @SerializedName("distance_diff_in_meter")
    private val _distanceDiffInMeter: Long? = null
) {
    fun getDistanceDiffInMeter(): Long = _distanceDiffInMeter ?: 1000
}
