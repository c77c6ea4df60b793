/*
 * Gson response wrapper pairing the funding source list with a transaction-ready flag.
 */
package app.pay.status

import com.google.gson.annotations.SerializedName

data class FundingSourceListEntity(
    @SerializedName("list_beneficiaries") val sourceList: ArrayList<FundingSourceEntity>,
    @SerializedName("txn_ready") val isTransactionReady: Boolean,
)
