/*
 * Gson model of a token refresh: new access and refresh tokens, with their expiry values as Longs
 * whose units are not set here.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class RefreshData(
    @SerializedName("access_token") val accessToken : String,
    @SerializedName("refresh_token") val refreshToken : String,
    @SerializedName("access_token_expire_in") val accessTokenExpireIn : Long,
    @SerializedName("refresh_token_expire_in") val refreshTokenExpireIn: Long
)
