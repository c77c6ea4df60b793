package transactiondata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Fees of a fund transfer on each side. Keys guessed.
 */
data class FeeInfo(
    @SerializedName("credit_fee") val creditFee: Long,
    @SerializedName("debit_fee") val debitFee: Long
) : Serializable
