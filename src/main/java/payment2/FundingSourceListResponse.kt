package payment2

import com.google.gson.annotations.SerializedName

/**
 * Saved fund sources. The list itself (app.pay.status.FundingSourceListEntity) is left out until
 * FundingSourceEntity compiles (it needs app.base.BaseEntity and the app.res holders).
 */
data class FundingSourceListResponse(
    @SerializedName("network_code") val networkCode: Int
)
