/*
 * Parsed health settings; both fields stay null when absent from the JSON.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class HealthSettings(
    @SerializedName("is_beta_version_enabled")
    val isBetaVersionEnabled: Boolean?,

    @SerializedName("base_url")
    val baseUrl: String?
)
