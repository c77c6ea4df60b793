package app.auth.verify

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Contains supplementary metadata returned after verifying a phone number.
 *
 * Embedded within [VerifyResponse].
 */
data class ResponseData(
  @field:SerializedName(value = "otp_expiry")
  var otpExpiry: Int,
  @field:SerializedName(value = "otp_resend_time_out")
  var otpResendTimeOut: Int,
  @field:SerializedName(value = "otp_send")
  var otpSend: Boolean,
  @field:SerializedName(value = "privacy_policy")
  var privacyPolicy: String?,
  @field:SerializedName(value = "terms_conditions")
  var termsCondition: String?
) : Serializable
