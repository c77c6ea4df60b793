package bankwithdraw

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Serializable holds only because every field, String or Boolean, is itself Serializable.
 */
data class WithdrawResponseData(
    @c_2("invoice_id") var invoiceId: String,
    @c_2("otp_required") var otpRequired: Boolean,
    @c_2("status") var status: String
): Serializable
