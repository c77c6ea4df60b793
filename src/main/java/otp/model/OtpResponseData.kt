/*
 * Gson model in which the JSON field otp_send is read into resend.
 */
package otp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OtpResponseData(
    @SerializedName("otp_send")
    val resend: Boolean
    ): Serializable
