/*
 * Gson model for a PIN confirmation reply, holding its data and network_code.
 */
package app.wallet.melvaria

import com.google.gson.annotations.SerializedName

data class MelvaRiaConfirmPinResponse(
    @SerializedName("data") private val melvaRiaConfirmPinData: MelvaRiaConfirmPinData,
    @SerializedName("network_code") private val networkCode: Int)
