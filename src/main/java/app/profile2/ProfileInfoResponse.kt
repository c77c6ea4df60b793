package app.profile2

import com.google.gson.annotations.SerializedName

/**
 * The signed-in member, under "data".
 */
data class ProfileInfoResponse(
    @SerializedName("data") val data: ProfileInfoResponseData,
    @SerializedName("network_code") val networkCode: Int
)
