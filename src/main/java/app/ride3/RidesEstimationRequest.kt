/*
 * Sends the pickup, drop-off, stop and promo-code data used to get a fare estimate. It has the
 * same route fields as RideRequestCreate but carries no fare, duration, distance or payment
 * fields.
 */
package app.ride3

import app.promo.model.FreeDriverRoot
import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.ridesentities.StoppageEntity

/**
 * Every field is a private var and there is no body, so values are fixed at construction or
 * replaced through copy(). Unlike RideRequestCreate, both address strings are nullable, and the
 * promo and intended ride-type fields may be null.
 */
data class RidesEstimationRequest(
    @SerializedName("country_id") private var countryId: Int,
    @SerializedName("city_id") private var cityId: Int,
    @SerializedName("is_business_enable") private var isBusinessEnable: Boolean,
    @SerializedName("estimated_pickup_latitude") private var estimatedPickupLatitude: Double,
    @SerializedName("estimated_pickup_longitude") private var estimatedPickupLongitude: Double,
    @SerializedName("estimated_pickup_place_id") private var estimatedPickupPlaceId: Long?,
    @SerializedName("estimated_pickup_address") private var estimatedPickupAddress: String?,
    @SerializedName("estimated_pickup_address_source") private var estimatedPickupSource: String?,
    @SerializedName("estimated_dropoff_latitude") private var estimatedDropOffLatitude: Double,
    @SerializedName("estimated_dropoff_longitude") private var estimatedDropOffLongitude: Double,
    @SerializedName("estimated_dropoff_place_id") private var estimatedDropOffPlaceId: Long?,
    @SerializedName("estimated_dropoff_address") private var estimatedDropOffAddress: String?,
    @SerializedName("estimated_dropoff_address_source") private var estimatedDropOffSource: String?,
    @SerializedName("stoppage") private var stoppage: ArrayList<StoppageEntity>?,
    @SerializedName("code") private var code: String?,
    @SerializedName("promo_ride_type") private var promoRideType: Int?,
    @SerializedName("is_intercity_promo") private var isIntercityPromo: Boolean?,
    @SerializedName("intended_ride_type") private var intendedRideType: Int?,
    @SerializedName("telapoka") private var telapoka: FreeDriverRoot?
)
