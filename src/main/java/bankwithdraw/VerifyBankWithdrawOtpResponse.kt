/*
 * Gson model of the OTP verification reply: data plus network_code.
 */
package bankwithdraw

import com.google.gson.annotations.SerializedName

data class VerifyBankWithdrawOtpResponse(
    @SerializedName("data") var responseData: ResponseData,
    @SerializedName("network_code") var networkCode: Int
)
