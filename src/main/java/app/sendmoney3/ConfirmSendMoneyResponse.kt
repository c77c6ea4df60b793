/*
 * Gson-mapped reply to a send-money confirmation: a data payload plus a network_code defaulting to
 * 0.
 */
package app.sendmoney3

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName

data class ConfirmSendMoneyResponse(
    @SerializedName("data") var responseData: ConfirmSendMoneyResponseData,
    @SerializedName("network_code") var networkCode: Int = 0
) : UserProfile()
