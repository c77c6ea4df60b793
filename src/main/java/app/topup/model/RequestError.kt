package app.topup.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * API error
 */
data class RequestError(
    @field:c_2(value = "message", alternate = ["error"])
    val message: String? = null)
