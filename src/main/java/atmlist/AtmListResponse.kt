package atmlist

import com.google.gson.annotations.SerializedName
import app.bank.entity.AtmBoothEntity

/**
 * ATM booths, under "data".
 */
data class AtmListResponse(
    @SerializedName("data") val data: ArrayList<AtmBoothEntity>,
    @SerializedName("network_code") val networkCode: Int
)
