/*
 * Gson model of a withdrawal's invoice, OTP flag and status; Serializable so a Bundle or Intent
 * can carry it.
 */
package bankwithdraw

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class WithdrawResponseData(
    @SerializedName("invoice_id") var invoiceId: String,
    @SerializedName("otp_required") var otpRequired: Boolean,
    @SerializedName("status") var status: String
): Serializable
