package app.bankfund

import com.google.gson.annotations.SerializedName

/**
 * Reply to a bank add-fund confirm.
 */
data class BankFundConfirmResponse(
    @SerializedName("network_code") val networkCode: Int
)
