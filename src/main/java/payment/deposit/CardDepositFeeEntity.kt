/*
 * Gson model for a card deposit fee quote holding fee, amount, total and invoice id.
 */
package payment.deposit

import com.google.gson.annotations.SerializedName

data class CardDepositFeeEntity(
    @SerializedName("fee")
    var fee: Long,
    @SerializedName("amount")
    var amount: Long,
    @SerializedName("invoice_id")
    var invoiceId: String,
    @SerializedName("total")
    var total: Long
)
