/*
 * Gson request body pairing an amount with a funding source_id.
 */
package payment2

import com.google.gson.annotations.SerializedName

data class NagadAddMoneyRequest(
    @SerializedName("amount") val amount: Long,
    @SerializedName("source_id") val sourceId: String
)
