package app.sendmoney3

import com.google.gson.annotations.SerializedName as c_2

/**
 * success is false unless it is set explicitly.
 */
data class VerifySendMoneyOtpResponseData(
    @c_2("invoice_id") var invoiceId: String,
    @c_2("success") var success: Boolean = false
)
