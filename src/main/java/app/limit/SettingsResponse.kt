package app.limit

import com.google.gson.annotations.SerializedName

/**
 * Reply of the settlement limits. The limits themselves (TransactionLimitResponseData) are left out
 * until TransactionLimitData compiles.
 */
data class SettingsResponse(
    @SerializedName("network_code") val networkCode: Int
)
