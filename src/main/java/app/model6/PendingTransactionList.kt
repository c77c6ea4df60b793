package app.model6

import com.google.gson.annotations.SerializedName

/**
 * One page of pending transactions, under "data", with its paging details under "meta".
 */
data class PendingTransactionList(
    @SerializedName("data") val transactions: ArrayList<PendingTransactionData>,
    @SerializedName("meta") val pagination: Meta
)
