/*
 * Active flag and URL; isSancusEnabled requires both, so an empty URL disables it.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class SancusSettings(
    @SerializedName("is_active") val isActive: Boolean?,
    @SerializedName("url") val url: String?
)
