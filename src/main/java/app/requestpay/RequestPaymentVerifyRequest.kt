package app.requestpay

import com.google.gson.annotations.SerializedName

/**
 * OTP check of a request payment. Keys guessed.
 */
data class RequestPaymentVerifyRequest(
    @SerializedName("otp") private val otp: String
)
