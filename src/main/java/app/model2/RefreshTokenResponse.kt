package app.model2

import com.google.gson.annotations.SerializedName

/**
 * The token refresh reply nests the new tokens and their expiries under the "data" key.
 */
data class RefreshTokenResponse(@SerializedName("data") val data: RefreshData?)
