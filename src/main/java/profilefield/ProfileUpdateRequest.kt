package profilefield

import com.google.gson.annotations.SerializedName as c_2

/**
 * Body of the profile PATCH: each field holds the edited value, or null when it was not changed
 * (Gson leaves nulls out, so the server keeps the stored value).
 */
data class ProfileUpdateRequest(
    @c_2("name") val name: String?,
    @c_2("email") val email: String?,
    @c_2("gender") val gender: Int?,
    @c_2("date_of_birth") val dateOfBirth: String?,
    @c_2("profile_pic") val profilePic: String?,
)
