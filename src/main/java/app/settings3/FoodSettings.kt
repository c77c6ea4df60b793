package app.settings3

import com.google.gson.annotations.SerializedName

/**
 * Amounts and radii are kept as text, as sent. Gson can still leave these non-null fields null
 * when a key is missing.
 */
data class FoodSettings(
    @SerializedName("users_min_order_amount")
    val usersMinOrderAmount: String,

    @SerializedName("users_max_order_amount")
    val usersMaxOrderAmount: String,

    @SerializedName("primary_radius_cap")
    val primaryRadiusCap: String,

    @SerializedName("secondary_radius_cap")
    val secondaryRadiusCap: String,

    @SerializedName("distance")
    val distance: String
) {
    // The charges that a restaurant without its own rates takes (percent); none unless sent.
    @SerializedName("default_service_charge_rate")
    val defaultServiceChargeRate: String = "0"

    @SerializedName("default_vat_rate")
    val defaultVatRate: String = "0"
}
