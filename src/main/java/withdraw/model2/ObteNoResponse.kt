package withdraw.model2

import com.google.gson.annotations.SerializedName as c_2

/**
 * The ATM withdraw request's fee breakdown. Keys guessed.
 */
data class ObteNoResponse(
    @c_2("data") val result: ObteNoFeeEntity,
    @c_2("network_code") val networkCode: Int = 0
)
