package app.addmoney.model

import app.sendmoney3.VerifySendMoneyOtpResponseData
import com.google.gson.annotations.SerializedName as c_2

/**
 * Same shape as VerifySendMoneyOtpResponse: the invoice and whether it succeeded. Keys guessed.
 */
data class VerifyAddMoneyOtpResponse(
    @c_2("data") var responseData: VerifySendMoneyOtpResponseData,
    @c_2("network_code") var networkCode: Int = 0
)
