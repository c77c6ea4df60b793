package app.login.otp

import com.google.gson.annotations.SerializedName

/**
 * The OTP typed on the login challenge screen, and whether the device becomes trusted. Keys guessed.
 */
data class LoginOtpVerificationRequest(
    @SerializedName("otp") private val otp: String,
    @SerializedName("trust_device") private val trustDevice: Boolean = false
)
