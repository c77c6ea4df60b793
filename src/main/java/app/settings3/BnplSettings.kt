/*
 * Holds the web URL parsed from the Bnpl settings JSON.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class BnplSettings(
    @SerializedName("web_url") val webUrl: String?
)
