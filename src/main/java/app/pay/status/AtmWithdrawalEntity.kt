package app.pay.status

import m9.SerializedName

/**
 * JSON keys come from each SerializedName; createdAtTime is kept as an unparsed string.
 */
data class AtmWithdrawalEntity(
    @SerializedName("created_at") val createdAtTime: String,
    @SerializedName("amount") val amount: Long,
    @SerializedName("id") val id: String,
    @SerializedName("status") val status: String,
    @SerializedName("withdraw_money") val withdrawMoney: AtmWithdrawalMoneyEntity
)
