package app.bankfund

import com.google.gson.annotations.SerializedName

/**
 * Reply to a bank add-fund OTP check.
 */
data class BankFundVerifyResponse(
    @SerializedName("network_code") val networkCode: Int
)
