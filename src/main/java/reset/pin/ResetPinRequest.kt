/*
 * Gson request body for a PIN reset, carrying the PIN and its confirmation.
 */
package reset.pin

import com.google.gson.annotations.SerializedName

data class ResetPinRequest (
    @SerializedName("confirm_pin")
    val confirmPin: String,

    @SerializedName("pin")
    val pin: String
)
