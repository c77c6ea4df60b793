package nagad

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are non-null, so a request cannot be built without an invoice id and an otp.
 */
data class NagadVerifyWithdrawOtpRequest(
    @c_2("invoice_id")
    val invoiceId: String,
    @c_2("otp")
    val otp: String
)
