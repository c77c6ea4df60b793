package app.nid.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of the NID parse. Keys guessed.
 */
data class NidParseResponse(
    @SerializedName("reference") val reference: String?,
    @SerializedName("token") val token: String?
)
