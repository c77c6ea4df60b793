package app.model2

import com.google.gson.annotations.SerializedName

/**
 * The wallet's static settings (v1/settings/static), kept in SdkSession once fetched; they carry
 * the web links the screens open and the support number. Key guessed.
 */
data class DeeplinkParams(
    @SerializedName("web_links") val webLinks: WebLinks,
    @SerializedName("contact_support_number") val contactSupportNumber: String? = null
)
