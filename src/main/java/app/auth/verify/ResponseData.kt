package app.auth.verify

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Contains supplementary metadata returned after verifying a phone number.
 *
 * Embedded within [VerifyResponse].
 */
data class ResponseData(
  @field:c_2(value = "otp_expiry")
  var otpExpiry: Int,
  @field:c_2(value = "otp_resend_time_out")
  var otpResendTimeOut: Int,
  @field:c_2(value = "otp_send")
  var otpSend: Boolean,
  @field:c_2(value = "privacy_policy")
  var privacyPolicy: String?,
  @field:c_2(value = "terms_conditions")
  var termsCondition: String?
) : Serializable
