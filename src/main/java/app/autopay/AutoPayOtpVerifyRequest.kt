package app.autopay

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds one non-null challenge code for OTP verification.
 */
data class AutoPayOtpVerifyRequest (
    @c_2("challenge_code")
    val challengeCode: String
)
