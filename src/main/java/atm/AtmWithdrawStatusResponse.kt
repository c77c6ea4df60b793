package atm

import com.google.gson.annotations.SerializedName

/**
 * Status of an ATM withdrawal.
 */
data class AtmWithdrawStatusResponse(
    @SerializedName("network_code") val networkCode: Int
)
