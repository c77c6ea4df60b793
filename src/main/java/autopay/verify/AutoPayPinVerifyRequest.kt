package autopay.verify

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries the mobile number and the raw PIN together, both private.
 */
data class AutoPayPinVerifyRequest(
    @c_2("mobile") private val mobile: String,
    @c_2("pin") private val pin: String
)
