package app.sendmoney3

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Implements Serializable; otpRequired is false unless it is set.
 */
data class ConfirmSendMoneyResponseData(
    @c_2("invoice_id") var invoiceId: String,
    @c_2("otp_required") var otpRequired: Boolean = false,
    @c_2("status") var status: String
) : Serializable
