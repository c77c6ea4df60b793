/*
 * Holds one ride-history row parsed by Gson from JSON keys given by @SerializedName, and also
 * serves as a history list item through HistoryListItem. It uses a lighter driver type than
 * RideDetails and adds a city object next to the raw city id. The view type is not parsed; it
 * comes from a mutable position that callers set afterwards.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.ridesentities.StoppageEntity
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeInfo
import app.ui.ongoing.HistoryListItem

/**
 * Unlike RideDetails, this class keeps is_paid as the raw nullable string with no conversion, and
 * the discount and undiscounted fare are non-null Ints.
 */
data class RideHistoryEntity(
    @SerializedName("ride_id")
    val rideId: String,
    @SerializedName("hashed_id")
    val hashedId: String,
    @SerializedName("pickup_address")
    val pickupAddress: String,
    @SerializedName("pickup_short_address")
    val pickupShortAddress: String?,
    @SerializedName("dropoff_address")
    val dropOffAddress: String,
    @SerializedName("dropoff_short_address")
    val dropOffShortAddress: String?,
    @SerializedName("status")
    val status: String,
    @SerializedName("ride_type")
    val rideType: Int,
    @SerializedName("country_id")
    val countryId: String,
    @SerializedName("service_name")
    val serviceName: String,
    @SerializedName("service_icon_png")
    val serviceIcon: String,
    @SerializedName("payment_method")
    val paymentMethod: String,
    @SerializedName("currency_symbol")
    val currencySymbol: String?,
    @SerializedName("vehicle_type")
    val vehicleType: String?,
    @SerializedName("is_paid")
    val isPaid: String?,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("undiscounted_fare_cent")
    val unDiscountedFareInCent: Int,
    @SerializedName("discount_cent")
    val discountInCent: Int,
    @SerializedName("fare_cent")
    val fareInCent: Int,
    @SerializedName("estimated_fare_cent")
    val estimatedFareInCent: Int,
    @SerializedName("estimated_pickup_latitude")
    val estimatedPickupLatitude: Double,
    @SerializedName("estimated_pickup_longitude")
    val estimatedPickupLongitude: Double,
    @SerializedName("estimated_dropoff_latitude")
    val estimatedDropOffLatitude: Double,
    @SerializedName("estimated_dropoff_longitude")
    val estimatedDropOffLongitude: Double,
    @SerializedName("is_offer_model")
    private val _isOfferModel: Boolean?,
    @SerializedName("driver")
    val driver: RideDriverEntity?,
    @SerializedName("city")
    val city: RideCityEntity?,
    @SerializedName("payment_info")
    val paymentInfo: RideHistoryPaymentInfo,
    @SerializedName("stoppage")
    val stoppage: ArrayList<StoppageEntity>?,
    @SerializedName("city_id")
    val cityId: String?,
    @SerializedName("cancellation_fee_info")
    val cancellationFeeInfo: CancellationFeeInfo?
) : HistoryListItem {
    // Declared in the body rather than the constructor, so it is left out of the generated equals,
    // hashCode, copy and toString; rows that differ only in position compare equal.
    var position = 0
    // Returns position as the view type, so a row reports 0 until a caller assigns another value.
    override fun getViewType(): Int = position

    // A null or missing is_offer_model reads as false.
    val isOfferModel: Boolean
        get() = _isOfferModel ?: false
}
