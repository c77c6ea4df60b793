package app.nid.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of the selfie check.
 */
data class JallaZoResponse(
    @SerializedName("network_code") val networkCode: Int
)
