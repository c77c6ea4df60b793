/*
 * Builds the JSON body sent to create a ride, and Gson writes each constructor field under its
 * @SerializedName key even when the field is private. Callers supply pickup, drop-off, fare,
 * route, stop and payment data through the constructor. After construction only userMeta,
 * wantsToPayCancelFee and telapoka can be reassigned. Three body properties hold cancellation-fee
 * state alongside the request.
 */
package app.ride3

import app.promo.SlugRequest
import app.promo.model.FreeDriverRoot
import app.session2.UserMeta
import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.ridesentities.StoppageEntity
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeInfo

/**
 * Fares are whole cents, so an amount of 12.50 is passed as 1250. Place ids, address sources,
 * autoPay and the three trailing vars default to null when omitted.
 */
data class RideRequestCreate(
    @SerializedName("pickup_address") private val pickupAddress: String,
    @SerializedName("pickup_short_address") private val pickupShortAddress: String?,
    @SerializedName("estimated_pickup_latitude") private val estimatedPickupLatitude: Double,
    @SerializedName("estimated_pickup_longitude") private val estimatedPickupLongitude: Double,
    @SerializedName("estimated_pickup_place_id") private val estimatedPickupPlaceId: Long? = null,
    @SerializedName("estimated_pickup_address_source") private val estimatedPickupSource: String? = null,
    @SerializedName("dropoff_address") private val dropOffAddress: String,
    @SerializedName("dropoff_short_address") private val dropOffShortAddress: String?,
    @SerializedName("estimated_dropoff_latitude") private val estimatedDropOffLatitude: Double,
    @SerializedName("estimated_dropoff_longitude") private val estimatedDropOffLongitude: Double,
    @SerializedName("estimated_dropoff_place_id") private val estimatedDropOffPlaceId: Long? = null,
    @SerializedName("estimated_dropoff_address_source") private val estimatedDropOffSource: String? = null,
    @SerializedName("estimated_fare_cent") private val estimatedFareInCent: Int,
    @SerializedName("estimated_payable_fare_cent") private val estimatedPayableFareInCent: Int?,
    @SerializedName("estimated_ride_duration") private val estimatedRideDuration: Int,
    @SerializedName("estimated_ride_distance") private val estimatedRideDistance: Int,
    @SerializedName("ride_type") val rideType: Int,
    @SerializedName("city_id") private val cityId: Int,
    @SerializedName("country_id") private val countryId: Int,
    @SerializedName("is_business_enable") private val isBusinessEnable: Boolean,
    @SerializedName("business_trip_note") private val businessTripNote: String,
    @SerializedName("is_redispatch_enabled") private val isRedispatchEnabled: Boolean,
    @SerializedName("sid") private val sessionId: String?,
    @SerializedName("stoppage") private val stoppage: ArrayList<StoppageEntity>?,
    @SerializedName("code") private val code: String?,
    @SerializedName("payment_method") val paymentMethod: String?,
    @SerializedName("is_offer_model") private val isOfferModel: Boolean,
    @SerializedName("auto_pay") private val autoPay: SlugRequest? = null,
    @SerializedName("user_meta") var userMeta: UserMeta? = null,
    @SerializedName("wants_to_pay_cancel_fee") var wantsToPayCancelFee: Boolean? = null,
    @SerializedName("telapoka") var telapoka: FreeDriverRoot? = null
) {
    // These three properties are declared in the body, so equals, hashCode, toString and copy
    // ignore them, and a copy() starts again at false, false and null.
    var cancellationFeeConfirmed: Boolean = false
    var cancellationFeeVisible: Boolean = false

    // It has no @SerializedName, so Gson would write it under its Kotlin property name.
    var cancellationFeeInfo: CancellationFeeInfo? = null //  field to store cancellation fee info
}
