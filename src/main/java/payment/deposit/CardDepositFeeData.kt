package payment.deposit

import com.google.gson.annotations.SerializedName

/**
 * Card add-fund fee, under "data".
 */
data class CardDepositFeeData(
    @SerializedName("data") val data: CardDepositFeeEntity,
    @SerializedName("network_code") val networkCode: Int
)
