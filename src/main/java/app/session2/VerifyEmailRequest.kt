package app.session2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Asks the server to send a verification mail to this address.
 */
data class VerifyEmailRequest(
    @c_2("email") val email: String,
)
