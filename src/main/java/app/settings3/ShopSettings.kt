package app.settings3

import com.google.gson.annotations.SerializedName as c_2

/**
 * No field has a default, so each must be passed, even if null.
 */
data class ShopSettings(
    @c_2("is_beta_version_enabled")
    val isBetaVersionEnabled: Boolean?,

    @c_2("shop_base_url")
    val shopBaseUrl: String?,

    // key guessed: the shop account of the user; the shop home opens only when it is set
    @c_2("account_id")
    val accountId: String?
)
