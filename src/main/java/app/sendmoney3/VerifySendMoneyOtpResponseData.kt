/*
 * OTP verification payload: the invoice ID and a success flag defaulting to false.
 */
package app.sendmoney3

import com.google.gson.annotations.SerializedName

data class VerifySendMoneyOtpResponseData(
    @SerializedName("invoice_id") var invoiceId: String,
    @SerializedName("success") var success: Boolean = false
)
