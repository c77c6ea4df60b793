/*
 * Gson model carrying a nullable "jwt" string from a JSON response.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class JwtTokenEntity(
    @SerializedName("jwt")
    private var jwt: String? = null
) {
    fun getJwt(): String? {
        return jwt
    }
}
