package app.receiver

import com.google.gson.annotations.SerializedName

/**
 * Member found by phone number, under "data".
 */
data class ReceiverResponse(
    @SerializedName("data") val receiver: ReceiverInfoResponse,
    @SerializedName("network_code") val networkCode: Int
)
