package app.rider

import com.google.gson.annotations.SerializedName

/**
 * The rider's badges, under "data".
 */
data class RideFareDetails(
    @SerializedName("data")
    val details: RiderBadgeData
)
