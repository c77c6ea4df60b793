/*
 * Gson request body pairing an invoice_id with an otp code.
 */
package nagad

import com.google.gson.annotations.SerializedName

data class NagadVerifyWithdrawOtpRequest(
    @SerializedName("invoice_id")
    val invoiceId: String,
    @SerializedName("otp")
    val otp: String
)
