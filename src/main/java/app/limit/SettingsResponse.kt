package app.limit

import com.google.gson.annotations.SerializedName

/**
 * Settlement limits, under "data".
 */
data class SettingsResponse(
    @SerializedName("data") val data: TransactionLimitResponseData,
    @SerializedName("network_code") val networkCode: Int
)
