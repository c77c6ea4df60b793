package app.address6

import com.google.gson.annotations.SerializedName

/**
 * Coordinates of a recently searched address.
 */
data class BaseShopOrderFactory(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double
)
