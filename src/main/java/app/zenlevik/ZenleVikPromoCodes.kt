package app.zenlevik

import com.google.gson.annotations.SerializedName

/**
 * The courier orders asked for (e.g. the cancelled ones of a city), under "data".
 */
data class ZenleVikPromoCodes(
    @SerializedName("data")
    val orders: ArrayList<ZenleVikOrderInfo>?
)
