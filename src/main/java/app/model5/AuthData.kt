package app.model5

import com.google.gson.annotations.SerializedName

/**
 * Reply of an OTP or social sign-in: the new token pair and the signed-in user.
 */
class AuthData {
    @SerializedName("access_token")
    var accessToken: AccessToken2? = null

    @SerializedName("user")
    var userEntity: ApiResponse? = null
}
