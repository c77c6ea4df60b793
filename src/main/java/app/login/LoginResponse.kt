/*
 * Wraps the login payload read from the JSON "data" key, extending UserProfile.
 */
package app.login

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("data")
    val loginData: LoginData
) : UserProfile()
