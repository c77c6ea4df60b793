package app.nid.model

import com.google.gson.annotations.SerializedName
import response.ResponseData

/**
 * Result of the selfie check; data.success tells whether it passed. Keys guessed.
 */
data class JallaZoResponse(
    @SerializedName("data") val data: ResponseData,
    @SerializedName("network_code") val networkCode: Int = 0
)
