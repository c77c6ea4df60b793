package app.sendmoney3

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are private, so nothing outside this class can read them back.
 */
data class ConfirmSendMoneyRequest(
    @c_2("invoice_id") private val invoiceReference: String,
    @c_2("pin") private val pin: String
)
