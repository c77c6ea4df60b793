/*
 * Gson model holding one nullable beta-version flag, null by default.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class TopUpSettings(
    @SerializedName("is_beta_version_enabled")
    val isBetaVersionEnabled: Boolean? = null,
)
