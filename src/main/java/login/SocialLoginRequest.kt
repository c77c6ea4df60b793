package login

import com.google.gson.annotations.SerializedName

/**
 * Names the social provider to disconnect from the account.
 */
data class SocialLoginRequest(
    @SerializedName("provider") private val provider: String?
)
