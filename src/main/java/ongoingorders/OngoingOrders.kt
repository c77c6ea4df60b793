/*
 * Gson model of all ongoing orders, split into food, parcel, ride and courier lists, with one
 * is_active flag per group. The lists are declared non-null, but Gson can still leave them null
 * when a key is missing.
 */
package ongoingorders

import app.zenlevik.ZenleVikOrderInfo
import com.google.gson.annotations.SerializedName

data class OngoingOrders(
    @SerializedName("foods") val foods: ArrayList<OngoingFood>,
    @SerializedName("parcels") val parcels: ArrayList<OngoingParcel>,
    @SerializedName("rides") val rides: ArrayList<OngoingRides>,
    @SerializedName("courier") val courier: ArrayList<ZenleVikOrderInfo>,
    @SerializedName("is_active_food") val isActiveFood: Boolean,
    @SerializedName("is_active_parcel") val isActiveParcel: Boolean,
    @SerializedName("is_active_ride") val isActiveRide: Boolean,
    @SerializedName("is_active_courier") val isActiveCourier: Boolean
)
