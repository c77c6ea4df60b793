package app.limit

import com.google.gson.annotations.SerializedName

/**
 * Reply of the settlement limits.
 */
data class SettingsResponse(
    @SerializedName("network_code") val networkCode: Int,
    @SerializedName("data") val data: TransactionLimitResponseData
)
