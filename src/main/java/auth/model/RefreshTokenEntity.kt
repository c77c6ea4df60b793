/*
 * Request body for a token refresh; grantType is "refresh_token" unless the constructor is given
 * another value.
 */
package auth.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenEntity(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("grant_type") val grantType: String = "refresh_token"
)
