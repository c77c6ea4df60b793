/*
 * Gson model for a social account's token, id, name, email and picture URL; is_verified is read as
 * a nullable string, not a boolean.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class SocialAuthInfo(
    @SerializedName("token") val token: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("profile_pic_url") val profilePicUrl: String?,
    @SerializedName("is_verified") val isVerified: String?
)
