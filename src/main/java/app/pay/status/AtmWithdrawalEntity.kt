/*
 * Gson maps snake_case JSON keys onto one ATM withdrawal transaction and its nested withdrawal
 * details.
 */
package app.pay.status

import com.google.gson.annotations.SerializedName

data class AtmWithdrawalEntity(
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("amount") val amount: Long,
    @SerializedName("id") val transactionId: String,
    @SerializedName("status") val status: String,
    @SerializedName("withdraw_money") val withdrawMoney: AtmWithdrawalMoneyEntity
)
