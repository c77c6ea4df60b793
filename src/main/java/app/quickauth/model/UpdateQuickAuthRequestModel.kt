package app.quickauth.model

import com.google.gson.annotations.SerializedName

/**
 * Turns quick (biometric) auth on or off for this device. Keys guessed.
 */
data class UpdateQuickAuthRequestModel(
    @SerializedName("quick_auth_enabled") private val quickAuthEnabled: Boolean,
    @SerializedName("device_id") private val deviceId: String
)
