package withdrawals

import com.google.gson.annotations.SerializedName

/**
 * Reply of the withdrawal list.
 */
data class WithdrawalsResponse(
    @SerializedName("network_code") val networkCode: Int
)
