package app.pin.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to setting the wallet PIN.
 */
data class CreatePinResponse(
    @SerializedName("network_code") val networkCode: Int
)
