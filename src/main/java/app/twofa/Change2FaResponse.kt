package app.twofa

import app.model2.UserProfile
import atomdata.OtpData

/**
 * Holds the OTP data under the data key, and as a UserProfile it fits where that type is expected.
 */
data class Change2FaResponse(

    @m9.c_2("data") val otpVerifyData: OtpData,
    @m9.c_2("network_code") val networkCode: Int
) : UserProfile()
