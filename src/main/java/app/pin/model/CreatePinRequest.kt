package app.pin.model

import com.google.gson.annotations.SerializedName

/**
 * Sets the wallet PIN. Keys guessed.
 */
data class CreatePinRequest(
    @SerializedName("pin") private val pin: String
)
