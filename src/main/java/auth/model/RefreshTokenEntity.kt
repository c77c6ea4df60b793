package auth.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * grantType defaults to "refresh_token", so callers pass only the two tokens.
 */
data class RefreshTokenEntity(
    @c_2("access_token") val accessToken: String,
    @c_2("refresh_token") val refreshToken: String,
    @c_2("grant_type") val grantType: String = "refresh_token"
)
