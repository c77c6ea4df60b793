/*
 * Gson request body that sends a single challenge code under "challenge_code".
 */
package app.autopay

import com.google.gson.annotations.SerializedName

data class AutoPayOtpVerifyRequest (
    @SerializedName("challenge_code")
    val challengeCode: String
)
