package app.settings3

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every flag is nullable and defaults to null, so an unset flag stays null and callers must not
 * read it as false.
 */
data class ServiceStatus (
    @c_2("is_rides_active")
    val isRidesActive: Boolean? = null,
    @c_2("is_courier_active")
    val isCourierActive: Boolean? = null,
    @c_2("is_car_active")
    val isCarActive: Boolean? = null,
    @c_2("is_auto_active")
    val isAutoActive: Boolean? = null,
    @c_2("is_food_active")
    val isFoodActive: Boolean? = null,
    @c_2("is_parcel_active")
    val isParcelActive: Boolean? = null,
    @c_2("is_ecomm_active")
    val isEcommActive: Boolean? = null,
    @c_2("is_top_up_active")
    val isTopUpActive: Boolean? = null,
    @c_2("is_tong_active")
    val isTongActive: Boolean? = null,
    @c_2("is_pharma_active")
    val isPharmaActive: Boolean? = null,
    @c_2("is_play_active")
    val isPlayActive: Boolean? = null,
    @c_2("is_games_active")
    val isGamesActive: Boolean? = null,
    @c_2("is_health_active")
    val isHealthActive: Boolean? = null,
    @c_2("is_bnpl_active")
    val isBnplActive: Boolean? = null,
    @c_2("is_courier_intercity_active")
    val isZenleVikActive: Boolean? = null,
)
