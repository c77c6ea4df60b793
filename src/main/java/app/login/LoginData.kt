/*
 * Holds the login payload that Gson fills from the JSON keys named in each annotation: access and
 * refresh tokens with their expiry values, the user's mobile, name and slug, and an SDK token.
 */
package app.login

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("access_token")
        val accessToken: String,
    @SerializedName("mobile")
        val mobile: String,
    @SerializedName("name")
        val name: String,
    @SerializedName("refresh_token")
        val refreshToken: String,
    @SerializedName("user_slug")
        val userSlug: String,
    @SerializedName("access_token_expire_in")
        val accessTokenExpireIn: Long,
    @SerializedName("refresh_token_expire_in")
        val refreshTokenExpireIn: Long,
    @SerializedName("sdk_token")
        val sdkToken: String = ""
)
