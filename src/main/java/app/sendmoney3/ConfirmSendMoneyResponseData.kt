/*
 * Confirmation payload: invoice ID, whether an OTP is required, and a status string. It is
 * Serializable, so it can go into a Bundle.
 */
package app.sendmoney3

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ConfirmSendMoneyResponseData(
    @SerializedName("invoice_id") var invoiceId: String,
    @SerializedName("otp_required") var otpRequired: Boolean = false,
    @SerializedName("status") var status: String
) : Serializable
