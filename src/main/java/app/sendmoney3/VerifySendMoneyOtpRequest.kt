/*
 * Body of an OTP verification request; Gson writes it as invoice_id and otp.
 */
package app.sendmoney3

import com.google.gson.annotations.SerializedName

data class VerifySendMoneyOtpRequest(
    @SerializedName("invoice_id") private val invoiceReference: String,
    @SerializedName("otp") private val otp: String
)
