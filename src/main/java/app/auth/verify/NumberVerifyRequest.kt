package app.auth.verify

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries the operator code and phone number submitted for verification.
 */
data class NumberVerifyRequest(
  @field:c_2(value = "operator_code")
  val operatorCode: String,
  @field:c_2(value = "phone_number")
  val phoneNumber: String
)
