/*
 * Gson request body that sends an invoice id with its OTP under invoice_id and otp.
 */
package confirmpayment

import com.google.gson.annotations.SerializedName

data class PaymentOtpVerifyRequest(@SerializedName("invoice_id")private val invoiceId: String,
                                   @SerializedName("otp")private val otp: String)
