/*
 * Gson-mapped reply carrying OTP verification data and a network code, on top of whatever
 * UserProfile declares.
 */
package app.twofa

import app.model2.UserProfile
import atomdata.OtpData

data class Change2FaResponse(

    @com.google.gson.annotations.SerializedName("data") val otpVerifyData: OtpData,
    @com.google.gson.annotations.SerializedName("network_code") val networkCode: Int
) : UserProfile()
