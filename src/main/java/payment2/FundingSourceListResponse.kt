package payment2

import com.google.gson.annotations.SerializedName

/**
 * Saved fund sources. The list itself (app.pay.status.FundingSourceListEntity) is left out until
 * FundingSourceEntity compiles (it needs app.base.BaseEntity and the app.res holders).
 */
data class FundingSourceListResponse(
    @SerializedName("network_code") val networkCode: Int,
    @SerializedName("data") val data: FundingSourceListData
)

/** The user's funding sources and whether paying from them is allowed. */
data class FundingSourceListData(
    @SerializedName("sources") val sources: ArrayList<app.pay.status.FundingSourceEntity>,
    @SerializedName("is_allowed") val isAllowed: Boolean
)
