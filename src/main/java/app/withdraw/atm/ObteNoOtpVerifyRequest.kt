package app.withdraw.atm

import com.google.gson.annotations.SerializedName

/**
 * Valida el OTP para el flujo de retiro ATM.
 */
data class ObteNoOtpVerifyRequest(
    @SerializedName("invoice_id")
    private val invoiceReference: String,

    @SerializedName("otp")
    private val otp: String
)
