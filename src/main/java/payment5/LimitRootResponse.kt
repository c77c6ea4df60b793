package payment5

import com.google.gson.annotations.SerializedName

/**
 * Per-transaction limits, under "data".
 */
data class LimitRootResponse(
    @SerializedName("data") val data: LimitData,
    @SerializedName("network_code") val networkCode: Int
)
