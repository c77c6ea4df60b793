/*
 * Gson model of the atom status payload; biometric_enabled maps to quickAuthEnabled, and the
 * nullable atomDefaultFundSource comes from default_beneficiary.
 */
package app.atom.model

import com.google.gson.annotations.SerializedName

data class AtomStatusData(

    @SerializedName("atom_enabled")
    val atomEnabled: Boolean,

    @SerializedName("biometric_enabled")
    val quickAuthEnabled: Boolean,

    @SerializedName("daily_limit")
    val atomDailyLimitData: AtomDailyLimitData,

    @SerializedName("default_beneficiary")
    val atomDefaultFundSource: AtomDefaultFundSource?

)
