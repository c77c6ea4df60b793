package ongoingorders

import com.google.gson.annotations.SerializedName

/**
 * Title of an ongoing ride in each app language.
 */
data class RideTitle(
    @SerializedName("en") val english: String?,
    @SerializedName("bn") val bengali: String?,
    @SerializedName("hi") val hindi: String?
)
