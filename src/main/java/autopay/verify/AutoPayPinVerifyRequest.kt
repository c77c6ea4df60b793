/*
 * Gson request body that sends a mobile number and PIN under fixed JSON keys.
 */
package autopay.verify

import com.google.gson.annotations.SerializedName

data class AutoPayPinVerifyRequest(
    @SerializedName("mobile") private val mobile: String,
    @SerializedName("pin") private val pin: String
)
