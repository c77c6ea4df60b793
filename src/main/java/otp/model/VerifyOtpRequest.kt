/*
 * Request body that Gson serializes with the entered otp and the tos flag.
 */
package otp.model

import com.google.gson.annotations.SerializedName

data class VerifyOtpRequest(
    @SerializedName("otp")
    private val otp: String,
    @SerializedName("tos")
    private val tos: Boolean
)
