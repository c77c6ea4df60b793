package app.addmoney.model

import app.model5.UserProfile
import atomdata.OtpData
import com.google.gson.annotations.SerializedName

/**
 * Extends UserProfile so the "Ppay-Challenge-Token" header lands in token; data tells whether an
 * OTP was sent. Keys guessed.
 */
data class ConfirmAddMoneyResponse(
    @SerializedName("data") var otpData: OtpData?,
    @SerializedName("network_code") var networkCode: Int = 0
) : UserProfile()
