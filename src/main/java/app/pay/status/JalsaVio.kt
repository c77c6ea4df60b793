package app.pay.status

import com.google.gson.annotations.SerializedName

/**
 * Pay app settings, under "data".
 */
data class JalsaVio(
    @SerializedName("data") val data: PayAppSetting,
    @SerializedName("network_code") val networkCode: Int
)
