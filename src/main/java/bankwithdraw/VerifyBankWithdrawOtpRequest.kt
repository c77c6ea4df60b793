/*
 * Gson request body sending the otp entered for an invoice_id.
 */
package bankwithdraw

import com.google.gson.annotations.SerializedName

data class VerifyBankWithdrawOtpRequest(
    @SerializedName("invoice_id") val invoiceId: String,
    @SerializedName("otp") val otp: String
)
