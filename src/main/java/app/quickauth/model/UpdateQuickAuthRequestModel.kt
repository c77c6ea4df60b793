package app.quickauth.model

import com.google.gson.annotations.SerializedName

/**
 * Turns quick (biometric) auth on or off: the wallet PIN and the public half of the key that the
 * device keeps behind its biometric. Keys guessed.
 */
data class UpdateQuickAuthRequestModel(
    @SerializedName("biometric_enabled") private val quickAuthEnabled: Boolean,
    @SerializedName("pin") private val pin: String,
    @SerializedName("public_key") private val publicKey: String
)
