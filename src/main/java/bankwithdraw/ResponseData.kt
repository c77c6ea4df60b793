package bankwithdraw

import com.google.gson.annotations.SerializedName as c_2

/**
 * Held inside VerifyBankWithdrawOtpResponse under the "data" key.
 */
data class ResponseData(
    @c_2("invoice_id") var invoiceId: String,
    @c_2("success") var success: Boolean
)
