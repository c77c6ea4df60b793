/*
 * Gson model of a pay user's readiness flags, read from snake_case JSON keys.
 */
package app.pay.status

import com.google.gson.annotations.SerializedName

data class PayUserStatus(
    @SerializedName("txn_ready")
    val transactionReady: Boolean,
    @SerializedName("account_status")
    private val accountStatus: Boolean,
    @SerializedName("trusted_device")
    val isTrustedDevice: Boolean,
    @SerializedName("atom_enabled")
    val isAtomEnabled: Boolean,
    @SerializedName("biometric_enabled")
    val isQuickAuthEnabled: Boolean
) {
    /** The account is active and ready to transact. */
    fun isComplete(): Boolean = accountStatus && transactionReady
}
