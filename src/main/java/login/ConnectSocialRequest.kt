/*
 * Gson body for linking a social login: provider, token and profile details under their JSON keys,
 * each field private and nullable.
 */
package login

import com.google.gson.annotations.SerializedName

data class ConnectSocialRequest(
    @SerializedName("provider") private val provider: String?,
    @SerializedName("token") private val token: String?,
    @SerializedName("id") private val id: String?,
    @SerializedName("name") private val name: String?,
    @SerializedName("email") private val email: String?,
    @SerializedName("profile_pic_url") private val profilePicUrl: String?
)
