package app.sendmoney3

import com.google.gson.annotations.SerializedName as c_2

/**
 * networkCode is 0 when not supplied; unlike the confirm response, this has no base type.
 */
data class VerifySendMoneyOtpResponse(
    @c_2("data") var responseData: VerifySendMoneyOtpResponseData,
    @c_2("network_code") var networkCode: Int = 0
)
