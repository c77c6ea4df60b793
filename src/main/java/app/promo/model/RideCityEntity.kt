package app.promo.model

import com.google.gson.annotations.SerializedName

/**
 * City a past ride took place in.
 */
data class RideCityEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?
)
