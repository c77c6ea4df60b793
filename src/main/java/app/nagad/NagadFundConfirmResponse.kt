package app.nagad

import com.google.gson.annotations.SerializedName

/**
 * Reply to a Nagad add-fund confirm.
 */
data class NagadFundConfirmResponse(
    @SerializedName("network_code") val networkCode: Int
)
