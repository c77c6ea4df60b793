package app.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to a profile picture upload.
 */
data class ProfilePictureResponse(
    @SerializedName("network_code") val networkCode: Int
)
