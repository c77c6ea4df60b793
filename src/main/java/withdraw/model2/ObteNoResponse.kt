package withdraw.model2

import com.google.gson.annotations.SerializedName

/**
 * The ATM withdraw request's fee breakdown. Keys guessed.
 */
data class ObteNoResponse(
    @SerializedName("data") val result: ObteNoFeeEntity,
    @SerializedName("network_code") val networkCode: Int = 0
)
