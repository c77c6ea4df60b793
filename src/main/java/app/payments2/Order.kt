/*
 * Gson model of an order as sent by the server: amount, fee, total amount, invoice id and creation
 * time, with a note that may be null.
 */
package app.payments2

import com.google.gson.annotations.SerializedName

data class Order(
        @SerializedName("amount")
        var amount: Long,
        @SerializedName("created_at")
        var createdAt: String,
        @SerializedName("fee")
        var fee: Long,
        @SerializedName("invoice_id")
        var invoiceId: String,
        @SerializedName("note")
        var note: String?,
        @SerializedName("total_amount")
        var totalAmount: Long
)
