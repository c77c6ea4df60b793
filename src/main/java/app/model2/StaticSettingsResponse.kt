package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Reply of the static settings.
 */
data class StaticSettingsResponse(
    @SerializedName("network_code") val networkCode: Int
)
