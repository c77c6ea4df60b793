package app.settings3

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so each must be passed, even if null.
 */
data class ShopSettings(
    @SerializedName("is_beta_version_enabled")
    val isBetaVersionEnabled: Boolean?,

    @SerializedName("shop_base_url")
    val shopBaseUrl: String?,

    // key guessed: the shop account of the user; the shop home opens only when it is set
    @SerializedName("account_id")
    val accountId: String?
)
