package app.sendmoney3

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs an invoice reference with the OTP; both fields stay private.
 */
data class VerifySendMoneyOtpRequest(
    @c_2("invoice_id") private val invoiceReference: String,
    @c_2("otp") private val otp: String
)
