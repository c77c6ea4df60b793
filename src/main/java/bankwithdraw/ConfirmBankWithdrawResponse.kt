/*
 * Gson model of a withdraw confirmation reply, extending UserProfile with data and network_code.
 */
package bankwithdraw

import com.google.gson.annotations.SerializedName
import app.model2.UserProfile

data class ConfirmBankWithdrawResponse(
    @SerializedName("data") var withdrawResponseData: WithdrawResponseData,
    @SerializedName("network_code") var networkCode: Int
): UserProfile()
