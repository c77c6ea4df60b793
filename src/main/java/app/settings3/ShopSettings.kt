package app.settings3

import com.google.gson.annotations.SerializedName as c_2

/**
 * Neither field has a default, so both must be passed, even if null.
 */
data class ShopSettings(
    @c_2("is_beta_version_enabled")
    val isBetaVersionEnabled: Boolean?,

    @c_2("shop_base_url")
    val shopBaseUrl: String?
)
