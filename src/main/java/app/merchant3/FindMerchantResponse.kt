package app.merchant3

import com.google.gson.annotations.SerializedName

/**
 * Merchant found by phone number, under "data".
 */
data class FindMerchantResponse(
    @SerializedName("data") val data: MerchantData,
    @SerializedName("network_code") val networkCode: Int
)
