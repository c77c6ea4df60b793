package app.autopay

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so a no-argument constructor also exists.
 */
data class AutoPayResendOtpData (
    @c_2("otp_expiry")
    var otpExpiry: Int = 0,

    @c_2("otp_resend_time_out")
    var otpResendTimeOut: Int = 0,

    @c_2("otp_send")
    var otpSend: Boolean = false
)
