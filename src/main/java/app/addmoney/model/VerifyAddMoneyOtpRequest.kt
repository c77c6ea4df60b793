package app.addmoney.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs the add-money invoice with the OTP; both fields stay private. Keys guessed, as in
 * VerifySendMoneyOtpRequest.
 */
data class VerifyAddMoneyOtpRequest(
    @c_2("invoice_id") private val invoiceId: String,
    @c_2("otp") private val otp: String
)
