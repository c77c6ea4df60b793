package app.pay.status

import com.google.gson.annotations.SerializedName

/**
 * Reply of the pay app settings. The settings themselves (PayAppSetting) are left out until
 * PayService compiles (it needs the app.res holders).
 */
data class JalsaVio(
    @SerializedName("network_code") val networkCode: Int,
    @SerializedName("auth_settings") val authSettings: AuthSettings // key guessed
)

/**
 * Auth part of the settings; its atom flags use the same keys as PayUserStatus.
 */
data class AuthSettings(
    @SerializedName("atom_settings") val atomSettings: PayUserStatus // key guessed
)
