/*
 * Gson-mapped OTP resend details. Every field has a default, so Kotlin gives the class a
 * no-argument constructor and JSON keys that are missing stay zero or false.
 */
package app.autopay

import com.google.gson.annotations.SerializedName

data class AutoPayResendOtpData (
    @SerializedName("otp_expiry")
    var otpExpiry: Int = 0,

    @SerializedName("otp_resend_time_out")
    var otpResendTimeOut: Int = 0,

    @SerializedName("otp_send")
    var otpSend: Boolean = false
)
