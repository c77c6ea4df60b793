package payment2

import com.google.gson.annotations.SerializedName
import app.pay.status.FundingSourceListEntity

/**
 * Saved fund sources, under "data".
 */
data class FundingSourceListResponse(
    @SerializedName("data") val data: FundingSourceListEntity,
    @SerializedName("network_code") val networkCode: Int
)
