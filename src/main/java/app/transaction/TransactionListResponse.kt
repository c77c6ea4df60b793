package app.transaction

import com.google.gson.annotations.SerializedName

/**
 * One page of wallet transactions.
 */
data class TransactionListResponse(
    @SerializedName("network_code") val networkCode: Int
)
