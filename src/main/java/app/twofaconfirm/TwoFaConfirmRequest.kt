package app.twofaconfirm

import com.google.gson.annotations.SerializedName

/**
 * Confirms a 2FA change with the OTP. Keys guessed.
 */
data class TwoFaConfirmRequest(
    @SerializedName("otp") private val otp: String
)
