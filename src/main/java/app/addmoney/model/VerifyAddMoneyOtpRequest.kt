package app.addmoney.model

import com.google.gson.annotations.SerializedName

/**
 * Pairs the add-money invoice with the OTP; both fields stay private. Keys guessed, as in
 * VerifySendMoneyOtpRequest.
 */
data class VerifyAddMoneyOtpRequest(
    @SerializedName("invoice_id") private val invoiceId: String,
    @SerializedName("otp") private val otp: String
)
