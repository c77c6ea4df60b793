package app.telvavex

import com.google.gson.annotations.SerializedName

/**
 * Merchant or customer found by QR number, under "data".
 */
data class TelvaVexResponse(
    @SerializedName("data") val data: TelvaVexData,
    @SerializedName("network_code") val networkCode: Int
)
