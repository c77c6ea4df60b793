package profilefield

import com.google.gson.annotations.SerializedName

/**
 * The profile fields the user changed. A null field is left out of the body, so the server keeps
 * its value.
 */
data class ProfileUpdateRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("date_of_birth") val dateOfBirth: String?,
    @SerializedName("profile_pic") val profilePic: String?,
)
