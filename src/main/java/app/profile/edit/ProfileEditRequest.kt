/*
 * Gson request body with optional gender and operator code, both defaulting to null.
 */
package app.profile.edit

import com.google.gson.annotations.SerializedName

data class ProfileEditRequest(
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("operator_code")
    val operatorCode: String? = null
)
