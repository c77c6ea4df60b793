package bankwithdraw

import com.google.gson.annotations.SerializedName as c_2

/**
 * Read-only counterpart of ConfirmWithdrawRequest, carrying an otp instead of a pin.
 */
data class VerifyBankWithdrawOtpRequest(
    @c_2("invoice_id") val invoiceId: String,
    @c_2("otp") val otp: String
)
