/*
 * Gson model holding one nullable wallet-active flag, null by default.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class WalletSettings(
    @SerializedName("is_wallet_active")
    val isWalletActive: Boolean? = null,
)
