/*
 * Gson model of the send-OTP reply. Every field starts as null and stays null when the JSON leaves
 * it out.
 */
package app.otp.response

import com.google.gson.annotations.SerializedName

class SendOtpResponse {

    /**
     * Private with no getter, so code outside this class cannot read it.
     */
    @SerializedName("message")
    private val message: String? = null

    @SerializedName("retry_after")
    val retryAfter: Long? = null

    @SerializedName("token")
    val token: String? = null
}
