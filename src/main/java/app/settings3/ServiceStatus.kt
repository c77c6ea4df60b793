/*
 * Gson model of per-service on/off flags. Every field is nullable with a null default, so a key
 * missing from the JSON leaves its flag null rather than false.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

/**
 * Callers must treat null separately from false. The property isZenleVikActive is read from the
 * key is_courier_intercity_active, so its name and JSON key differ.
 */
data class ServiceStatus (
    @SerializedName("is_rides_active")
    val isRidesActive: Boolean? = null,
    @SerializedName("is_courier_active")
    val isCourierActive: Boolean? = null,
    @SerializedName("is_car_active")
    val isCarActive: Boolean? = null,
    @SerializedName("is_auto_active")
    val isAutoActive: Boolean? = null,
    @SerializedName("is_food_active")
    val isFoodActive: Boolean? = null,
    @SerializedName("is_parcel_active")
    val isParcelActive: Boolean? = null,
    @SerializedName("is_ecomm_active")
    val isEcommActive: Boolean? = null,
    @SerializedName("is_top_up_active")
    val isTopUpActive: Boolean? = null,
    @SerializedName("is_tong_active")
    val isTongActive: Boolean? = null,
    @SerializedName("is_pharma_active")
    val isPharmaActive: Boolean? = null,
    @SerializedName("is_play_active")
    val isPlayActive: Boolean? = null,
    @SerializedName("is_games_active")
    val isGamesActive: Boolean? = null,
    @SerializedName("is_health_active")
    val isHealthActive: Boolean? = null,
    @SerializedName("is_bnpl_active")
    val isBnplActive: Boolean? = null,
    @SerializedName("is_courier_intercity_active")
    val isZenleVikActive: Boolean? = null,
)
