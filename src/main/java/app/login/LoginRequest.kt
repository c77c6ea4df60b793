/*
 * Carries the device id, mobile number and PIN, serialized by Gson under snake_case keys.
 */
package app.login

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("device_id")
        val deviceId: String,
    @SerializedName("mobile")
        val mobile: String,
    @SerializedName("pin")
        val pin: String
)
