package app.money.request

import com.google.gson.annotations.SerializedName

/**
 * Rejects a payment request. Keys guessed.
 */
data class RejectRequest(
    @SerializedName("reason") private val reason: String?
)
