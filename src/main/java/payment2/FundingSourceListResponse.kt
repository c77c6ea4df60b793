package payment2

import com.google.gson.annotations.SerializedName

/**
 * Saved fund sources.
 */
data class FundingSourceListResponse(
    @SerializedName("network_code") val networkCode: Int,
    @SerializedName("data") val data: FundingSourceListData
) {
    /** The same sources as the add-money screen reads them. */
    val selvoVio: PerTransactionLimitRequest
        get() = PerTransactionLimitRequest(ArrayList(data.sources.map {
            FundSource(
                it.accountName, it.atomId.orEmpty(), it.accountNoMasked, it.bankName, it.cardVerificationStatus.orEmpty(),
                it.icon, it.recommended, it.sourceId, it.sourceType, it.sourceTypeChannel, it.status,
                it.channelStatus, it.mfsName.orEmpty(), it.mfsAccountNumber
            )
        }))
}

/** The user's funding sources and whether paying from them is allowed. */
data class FundingSourceListData(
    @SerializedName("sources") val sources: ArrayList<app.pay.status.FundingSourceEntity>,
    @SerializedName("is_allowed") val isAllowed: Boolean
)
