/*
 * Gson request body for a card deposit with source, type and amount fields.
 */
package payment.deposit

import com.google.gson.annotations.SerializedName

data class CardDepositRequestEntity(
    @SerializedName("source")
    val source: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("amount")
    val amount: Long
)
