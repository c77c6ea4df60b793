package app.pay.status

import com.google.gson.annotations.SerializedName

/**
 * Reply of the pay app settings: the settings themselves (services and user status) and their auth part.
 */
data class JalsaVio(
    @SerializedName("network_code") val networkCode: Int,
    @SerializedName("data") val data: PayAppSetting,
    @SerializedName("auth_settings") val authSettings: AuthSettings // key guessed
)

/**
 * Auth part of the settings; its atom flags use the same keys as PayUserStatus.
 */
data class AuthSettings(
    @SerializedName("atom_settings") val atomSettings: PayUserStatus // key guessed
)
