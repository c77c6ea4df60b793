package app.nid.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The fields read from the uploaded NID images, kept as the server sent them. Keys guessed.
 */
data class NidParseResponse(
    @SerializedName("data") val data: JsonObject?,
    @SerializedName("network_code") val networkCode: Int = 0
)
