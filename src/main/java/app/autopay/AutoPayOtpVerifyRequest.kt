package app.autopay

import m9.c_2

/**
 * Holds one non-null challenge code for OTP verification.
 */
data class AutoPayOtpVerifyRequest (
    @c_2("challenge_code")
    val challengeCode: String
)
