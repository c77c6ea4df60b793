/*
 * Verify-OTP response whose JSON "data" object maps to a private ResponseData.
 */
package otp.model

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName

data class VerifyOtpResponse(
    @SerializedName("data")
    private val responseData: ResponseData
) : UserProfile()
