package app.challenge

import com.google.gson.annotations.SerializedName

/**
 * Answers a login challenge with the OTP. Keys guessed.
 */
data class ValidateChallengeRequest(
    @SerializedName("otp") private val otp: String
)
