package login

import com.google.gson.annotations.SerializedName

/**
 * Names the social provider (e.g. facebook, google) whose account to act on.
 */
data class SocialLoginRequest(
    @SerializedName("provider")
    val provider: String
)
