/*
 * Gson model for an auth reply, mapping its data, access_token and user JSON keys to nullable
 * fields that stay null when absent.
 */
package app.auth.model

import app.model5.AccessToken2
import app.model5.ApiResponse
import com.google.gson.annotations.SerializedName

data class AuthInfo(@SerializedName("data") val socialAccountInfo: SocialAuthInfo?,
                    @SerializedName("access_token") val accessToken: AccessToken2?,
                    @SerializedName("user") val userEntity: ApiResponse?)
