package app.topup.model

import com.google.gson.annotations.SerializedName

/**
 * API error
 */
data class RequestError(
    @field:SerializedName(value = "message", alternate = ["error"])
    val message: String? = null)
