package app.merchant3

import com.google.gson.annotations.SerializedName

/**
 * The merchant found for a phone number. Keys guessed.
 */
data class MerchantInfoResponse(
    @SerializedName("data")
    val data: MerchantData,
    @SerializedName("network_code")
    val networkCode: Int = 0
)
