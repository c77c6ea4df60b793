package app.twofaconfirm

import com.google.gson.annotations.SerializedName

/**
 * Reply to a 2FA confirm.
 */
data class TwoFaConfirmResponse(
    @SerializedName("network_code") val networkCode: Int
)
