package app.model5

import com.google.gson.annotations.SerializedName

/**
 * Icon of a service tile, loaded from url.
 */
data class ServiceIcon(
    @SerializedName("url") val url: String
)
