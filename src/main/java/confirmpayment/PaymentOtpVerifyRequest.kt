package confirmpayment

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs an invoice id with its OTP under the JSON keys "invoice_id" and "otp".
 */
data class PaymentOtpVerifyRequest(@c_2("invoice_id")private val invoiceId: String,
                                   @c_2("otp")private val otp: String)
