package app.rider

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * The compliments riders gave a driver, under "data".
 */
data class RideHistory(
    @SerializedName("data") val details: DriverCompliments,
) {
    data class DriverCompliments(
        @SerializedName("compliments") val compliments: JsonArray?,
    )
}
