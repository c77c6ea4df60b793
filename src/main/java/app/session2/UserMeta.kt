/*
 * Gson-mapped bundle of nullable identifier and location fields; several JSON names differ from
 * the properties, e.g. gpsTimeStampInSeconds is written as location_delta.
 */
package app.session2

import com.google.gson.annotations.SerializedName

data class UserMeta(
    @SerializedName("ad_id") val adId: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("is_mock_location") val isFromMockProvider: Boolean?,
    @SerializedName("location_delta") val gpsTimeStampInSeconds: Long?,
    @SerializedName("android_id") val androidId: String?
)
