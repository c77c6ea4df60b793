package app.session2

import com.google.gson.annotations.SerializedName

/**
 * Asks the server to send a verification mail to this address.
 */
data class VerifyEmailRequest(
    @SerializedName("email") val email: String,
)
