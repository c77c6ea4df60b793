package app.city

import com.google.gson.annotations.SerializedName

/**
 * The partner page a partnership start hands back: data.url is where to open it.
 */
data class PartnershipInitResponse(
    @SerializedName("data")
    val data: Data
) {
    data class Data(
        @SerializedName("url")
        val url: String
    )
}
