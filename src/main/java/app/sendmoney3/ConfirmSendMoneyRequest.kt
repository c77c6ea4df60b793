/*
 * Body of a send-money confirmation request; Gson writes it as invoice_id and pin.
 */
package app.sendmoney3

import com.google.gson.annotations.SerializedName

data class ConfirmSendMoneyRequest(
    @SerializedName("invoice_id") private val invoiceReference: String,
    @SerializedName("pin") private val pin: String
)
