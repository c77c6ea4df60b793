package app.settings3

import com.google.gson.annotations.SerializedName as c_2

/**
 * A single nullable flag; left unset it is null, not false.
 */
data class WalletSettings(
    @c_2("is_wallet_active")
    val isWalletActive: Boolean? = null,
)
