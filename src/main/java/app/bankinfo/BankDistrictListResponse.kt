package app.bankinfo

import com.google.gson.annotations.SerializedName

/**
 * Reply of the district list of a bank.
 */
data class BankDistrictListResponse(
    @SerializedName("network_code") val networkCode: Int
)
