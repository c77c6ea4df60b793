package app.auth.biometric

import com.google.gson.annotations.SerializedName

/**
 * Turns biometric login on or off with the PIN and the device public key. Keys guessed.
 */
data class BiometricLoginRequest(
    @SerializedName("biometric_enabled") private val enabled: Boolean,
    @SerializedName("pin") private val pin: String,
    @SerializedName("public_key") private val publicKey: String
)
