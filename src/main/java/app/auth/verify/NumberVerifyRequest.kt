package app.auth.verify

import com.google.gson.annotations.SerializedName

/**
 * Carries the operator code and phone number submitted for verification.
 */
data class NumberVerifyRequest(
  @field:SerializedName(value = "operator_code")
  val operatorCode: String,
  @field:SerializedName(value = "phone_number")
  val phoneNumber: String
)
