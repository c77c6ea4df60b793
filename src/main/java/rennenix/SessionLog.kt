package rennenix

import com.google.gson.annotations.SerializedName

/**
 * One trusted-merchant session as the session list shows it: the merchant's icon and name and
 * when the session was created, and its token, which removing it names. The JSON keys are guessed.
 */
data class SessionLog(
    @SerializedName("token") val token: String, // key guessed
    @SerializedName("icon_url") val iconUrl: String, // key guessed
    @SerializedName("merchant_name") val merchantName: String, // key guessed
    @SerializedName("created_at") val createdAt: String // key guessed
)
