package app.model5

import com.google.gson.annotations.SerializedName

/**
 * Reply of the OTP and social sign-in calls: the signed-in user and the access token, under the
 * names AuthInfo reads them.
 */
class AuthData {
    @SerializedName("user")
    var userEntity: ApiResponse? = null

    @SerializedName("access_token")
    var accessToken: AccessToken2? = null
}
