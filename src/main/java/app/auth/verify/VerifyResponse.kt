package app.auth.verify

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName as c_2

/**
 * Represents the backend response returned after initiating a verification request,
 * together with the phone number that was submitted.
 */
class VerifyResponse : UserProfile() {
  @field:c_2("data")
  var data: ResponseData? = null

  /**
   * It has no c_2 name, unlike data; it holds the number submitted for verification.
   */
  var phoneNumber: String? = null
}
