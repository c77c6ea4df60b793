package app.bank2

import com.google.gson.annotations.SerializedName

/**
 * Reply of the bank list.
 */
data class BankListResponse(
    @SerializedName("network_code") val networkCode: Int
)
