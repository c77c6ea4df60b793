/*
 * Gson model of an account's status flags, read from snake_case JSON keys.
 */
package payment.model

import com.google.gson.annotations.SerializedName

data class AccountStatus (
    @SerializedName("is_identity_verified")
    val isIdentityVerified: Boolean,

    @SerializedName("is_blocked")
    val isBlocked: Boolean,

    @SerializedName("is_auto_signedup")
    val isAutoSignedUp: Boolean,

    @SerializedName("is_eligible")
    val isEligible: Boolean
)
