/*
 * Response to an OTP resend, whose JSON "data" object is parsed as OtpResponseData.
 */
package otp.model

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName

data class ResendOtpResponse(
    @SerializedName("data")
    val responseData: OtpResponseData
) : UserProfile()
