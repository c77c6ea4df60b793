/*
 * One session entry; the activity type and creation time are exposed, while the description stays
 * private.
 */
package sessionlog

import com.google.gson.annotations.SerializedName

data class SessionResponseData(
    @SerializedName("activity_type") val activityType: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("description") private val description: String
)
