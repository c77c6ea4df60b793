package app.receiver

import com.google.gson.annotations.SerializedName

/**
 * The wallet member found for a phone number. Keys guessed.
 */
data class FindMemberResponse(
    @SerializedName("data") val data: ReceiverInfoResponse,
    @SerializedName("network_code") val networkCode: Int = 0
)
