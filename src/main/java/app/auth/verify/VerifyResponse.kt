package app.auth.verify

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName

/**
 * Represents the backend response returned after initiating a verification request,
 * together with the phone number that was submitted.
 */
class VerifyResponse : UserProfile() {
  @field:SerializedName("data")
  var data: ResponseData? = null

  /**
   * It has no SerializedName name, unlike data; it holds the number submitted for verification.
   */
  var phoneNumber: String? = null
}
