package app.withdraw.atm

import com.google.gson.annotations.SerializedName as c_2

/**
 * Valida el OTP para el flujo de retiro ATM.
 */
data class ObteNoOtpVerifyRequest(
    @c_2("invoice_id")
    private val invoiceReference: String,

    @c_2("otp")
    private val otp: String
)
