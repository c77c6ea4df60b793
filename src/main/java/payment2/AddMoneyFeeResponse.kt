package payment2

import com.google.gson.annotations.SerializedName

/**
 * Add-money fee invoice, under "data".
 */
data class AddMoneyFeeResponse(
    @SerializedName("data") val details: InvoiceData,
    @SerializedName("network_code") val networkCode: Int
)
