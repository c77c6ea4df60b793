package app.sendmoney3

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName as c_2

/**
 * Extends UserProfile; networkCode is 0 when not supplied.
 */
data class ConfirmSendMoneyResponse(
    @c_2("data") var responseData: ConfirmSendMoneyResponseData,
    @c_2("network_code") var networkCode: Int = 0
) : UserProfile()
