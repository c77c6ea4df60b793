package app.bankfund

import com.google.gson.annotations.SerializedName

/**
 * OTP check of a bank add-fund invoice. Keys guessed.
 */
data class BankFundVerifyRequest(
    @SerializedName("invoice_id") private val invoiceId: String,
    @SerializedName("otp") private val otp: String
)
