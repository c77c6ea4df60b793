package splitpaylimit

import com.google.gson.annotations.SerializedName

/**
 * Reply of the split-pay limits.
 */
data class SolreRixLimitResponse(
    @SerializedName("network_code") val networkCode: Int
)
