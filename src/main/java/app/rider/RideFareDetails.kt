package app.rider

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * A driver's badges, under "data"; showBadges tells whether the screen should show them at all.
 */
data class RideFareDetails(
    @SerializedName("data") val details: DriverBadges,
) {
    data class DriverBadges(
        @SerializedName("badges") val badges: JsonArray?,
        @SerializedName("show_badges") val showBadges: Boolean,
    )
}
