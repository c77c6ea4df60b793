package transaction

import com.google.gson.annotations.SerializedName

/**
 * One page of the wallet's transaction history. Keys guessed.
 */
data class TransactionHistoryResponse(
    @SerializedName("data") val data: List<TransactionEntity>
)
