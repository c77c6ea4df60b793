/*
 * Gson model of whether Facebook is verified, together with the nested social login config.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class SocialStatusData(
    @SerializedName("is_facebook_verified") val isFacebookVerified: Boolean?,
    @SerializedName("social_login") val socialLoginConfig: SocialLoginConfig?
)
