package rennenix

import com.google.gson.annotations.SerializedName

/**
 * One trusted-merchant session as the session list shows it: the merchant's icon and name and
 * when the session was created. The JSON keys are guessed.
 */
data class SessionLog(
    @SerializedName("icon_url") val iconUrl: String, // key guessed
    @SerializedName("merchant_name") val merchantName: String, // key guessed
    @SerializedName("created_at") val createdAt: String // key guessed
)
