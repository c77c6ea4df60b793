package app.login.otp

import com.google.gson.annotations.SerializedName

/**
 * The OTP typed on the login challenge screen. Key guessed.
 */
data class LoginOtpVerificationRequest(
    @SerializedName("otp") private val otp: String
)
