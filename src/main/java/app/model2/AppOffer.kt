/*
 * Serializable Gson model of an offer: a required image and an optional deep link.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppOffer (
    @SerializedName("deep_link") val deepLink: String?,
    @SerializedName("image") val image: String
) : Serializable
