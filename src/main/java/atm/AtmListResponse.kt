package atm

import com.google.gson.annotations.SerializedName

/**
 * Status of one ATM withdrawal (v1/settlements/withdrawals/status/{transactionId}). Keys guessed.
 */
data class AtmListResponse(
    @SerializedName("data") val data: AtmWithdrawStatusData
)

data class AtmWithdrawStatusData(
    @SerializedName("status") val status: String
) {
    /** Exact, case-sensitive match. */
    val isPending: Boolean
        get() = status == "pending"
}
