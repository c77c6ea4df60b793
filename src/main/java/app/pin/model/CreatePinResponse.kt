package app.pin.model

import com.google.gson.annotations.SerializedName
import response.ResponseData

/**
 * Reply to setting the wallet PIN.
 */
data class CreatePinResponse(
    @SerializedName("data") val responseData: ResponseData,
    @SerializedName("network_code") val networkCode: Int
)
