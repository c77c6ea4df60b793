/*
 * Gson model of an OTP's state: its expiry, its resend timeout and whether it was sent. Missing
 * keys keep 0 or false.
 */
package atomdata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OtpData : Serializable {

	@SerializedName("otp_expiry")
	val otpExpiry: Int = 0

	@SerializedName("otp_resend_time_out")
	val otpResendTimeOut: Int = 0

	@SerializedName("otp_send")
	val otpSend: Boolean = false


}
