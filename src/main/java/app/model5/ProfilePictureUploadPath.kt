/*
 * Wraps the nullable profile_pic value from a JSON response, with a matching toString.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class ProfilePictureUploadPath(
    @SerializedName("profile_pic") val profilePicture: String?
) {
    override fun toString(): String {
        return "ProfilePictureUploadPath(profilePic=$profilePicture)"
    }
}
