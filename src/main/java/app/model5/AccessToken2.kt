package app.model5

import com.google.gson.annotations.SerializedName

/**
 * Token part of a sign-in reply. expires_in is in seconds from the moment the reply was read.
 */
class AccessToken2 {
    @JvmField
    @SerializedName("access_token")
    var accessToken: String? = null

    @JvmField
    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @JvmField
    @SerializedName("token_type")
    var tokenType: String? = null

    @SerializedName("expires_in")
    private var expiresIn: Long = 0

    // Set when Gson builds the object, i.e. when the reply is read; not part of the JSON.
    @Transient
    private val receivedAt: Long = System.currentTimeMillis()

    /**
     * Epoch milliseconds at which the access token runs out (the stored "expire_time").
     */
    fun getExpiry(): Long = receivedAt + expiresIn * 1000
}
