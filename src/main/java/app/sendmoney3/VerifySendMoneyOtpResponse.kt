/*
 * Gson-mapped reply to OTP verification: a data payload plus a network_code defaulting to 0.
 */
package app.sendmoney3

import com.google.gson.annotations.SerializedName

data class VerifySendMoneyOtpResponse(
    @SerializedName("data") var responseData: VerifySendMoneyOtpResponseData,
    @SerializedName("network_code") var networkCode: Int = 0
)
