package app.city

import com.google.gson.annotations.SerializedName

/**
 * Reply to starting a partner payment: data.url is the page the user pays on.
 */
data class PartnershipInitResponse(
    @SerializedName("data") val data: PartnershipInitData,
)

data class PartnershipInitData(
    @SerializedName("url") val url: String?,
)
