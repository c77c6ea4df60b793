package app.rider

import com.google.gson.annotations.SerializedName

/**
 * The rider's compliments, under "data".
 */
data class RideHistory(
    @SerializedName("data")
    val details: RiderComplimentData
)
