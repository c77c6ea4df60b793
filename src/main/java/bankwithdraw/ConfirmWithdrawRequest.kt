package bankwithdraw

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are read-only vals, unlike the var fields of the response classes.
 */
data class ConfirmWithdrawRequest(
    @c_2("invoice_id") val invoiceId: String,
    @c_2("pin") val pin: String
)
