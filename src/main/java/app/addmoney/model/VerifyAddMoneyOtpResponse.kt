package app.addmoney.model

import app.sendmoney3.VerifySendMoneyOtpResponseData
import com.google.gson.annotations.SerializedName

/**
 * Same shape as VerifySendMoneyOtpResponse: the invoice and whether it succeeded. Keys guessed.
 */
data class VerifyAddMoneyOtpResponse(
    @SerializedName("data") var responseData: VerifySendMoneyOtpResponseData,
    @SerializedName("network_code") var networkCode: Int = 0
)
