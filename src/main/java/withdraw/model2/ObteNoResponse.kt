package withdraw.model2

import com.google.gson.annotations.SerializedName

/**
 * ATM withdraw fee invoice, under "data".
 */
data class ObteNoResponse(
    @SerializedName("data") val result: ObteNoFeeEntity,
    @SerializedName("network_code") val networkCode: Int
)
