/*
 * Gson-mapped response holding one flag read from the success key.
 */
package app.profile.edit

import com.google.gson.annotations.SerializedName

data class ProfileEditResponseData(
    @SerializedName("success")
    val success: Boolean
)
