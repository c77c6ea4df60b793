package app.rider

import com.google.gson.annotations.SerializedName

/**
 * One badge the rider earned: its title, the description shown under it and its icon.
 */
data class RiderBadgeEntity(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("icon")
    val iconUrl: String?
)
