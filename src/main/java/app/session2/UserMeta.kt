package app.session2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field may be null; gpsTimeStampInSeconds carries the tag location_delta.
 */
data class UserMeta(
    @c_2("ad_id") val adId: String?,
    @c_2("latitude") val latitude: Double?,
    @c_2("longitude") val longitude: Double?,
    @c_2("is_mock_location") val isFromMockProvider: Boolean?,
    @c_2("location_delta") val gpsTimeStampInSeconds: Long?,
    @c_2("android_id") val androidId: String?
)
