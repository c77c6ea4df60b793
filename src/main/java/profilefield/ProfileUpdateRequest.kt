package profilefield

import com.google.gson.annotations.SerializedName

/**
 * Body of the profile PATCH: each field holds the edited value, or null when it was not changed
 * (Gson leaves nulls out, so the server keeps the stored value).
 */
data class ProfileUpdateRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("gender") val gender: Int?,
    @SerializedName("date_of_birth") val dateOfBirth: String?,
    @SerializedName("profile_pic") val profilePic: String?,
)
