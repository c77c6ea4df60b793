package app.otp.response

import com.google.gson.annotations.SerializedName as c_2

class SendOtpResponse {

    @c_2("message")
    private val message: String? = null

    /**
     * Both retryAfter and token stay null when the response omits them.
     */
    @c_2("retry_after")
    val retryAfter: Long? = null

    @c_2("token")
    val token: String? = null
}
