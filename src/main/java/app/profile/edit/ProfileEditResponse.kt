package app.profile.edit

import com.google.gson.annotations.SerializedName

/**
 * Reply to a profile edit, under "data".
 */
data class ProfileEditResponse(
    @SerializedName("data") val data: ProfileEditResponseData,
    @SerializedName("network_code") val networkCode: Int
)
