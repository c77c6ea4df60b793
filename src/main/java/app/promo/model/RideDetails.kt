/*
 * Holds one ride's full details as parsed by Gson from JSON, with each property bound to its
 * snake_case key through @SerializedName. The nested driver, payment, stoppage, receipt and
 * cancellation-fee objects are parsed into their own types in the same pass. Two flags arrive in
 * loose forms and are kept in private fields, and public getters turn them into plain Booleans.
 * Every property is a val, so nothing changes after parsing.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.ridesentities.StoppageEntity
import com.ixdenix.user.entities.ridesentities.onride.RideReceiptEntity
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeInfo

/**
 * The stoppage and receipt lists are nullable, so an absent key gives null rather than an empty
 * list. The receipt is a list of lists to match a nested JSON array. Fare amounts are Ints under
 * *_cent keys and are passed through without conversion.
 */
data class RideDetails(
    @SerializedName("ride_id")
    val rideId: String,
    @SerializedName("hashed_id")
    val hashedId: String?,
    @SerializedName("city_id")
    val cityId: String?,
    @SerializedName("country_id")
    val countryId: String,
    @SerializedName("currency_symbol")
    val currencySymbol: String?,
    @SerializedName("ride_type")
    val rideType: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("service_name")
    val serviceName: String,
    @SerializedName("service_icon_png")
    val serviceIcon: String,
    @SerializedName("is_paid")
    private val _isPaid: Int?,
    @SerializedName("payment_method")
    val paymentMethod: String,
    @SerializedName("pickup_address")
    val pickupAddress: String,
    @SerializedName("pickup_short_address")
    val pickupShortAddress: String?,
    @SerializedName("dropoff_address")
    val dropOffAddress: String,
    @SerializedName("dropoff_short_address")
    val dropOffShortAddress: String?,
    @SerializedName("rating")
    val rating: String?,
    @SerializedName("review_requested")
    val reviewRequested: String?,
    @SerializedName("cancelled_by")
    val cancelledBy: String?,
    @SerializedName("applied_code")
    val appliedCode: String?,
    @SerializedName("estimated_dropoff_latitude")
    val estimatedDropOffLatitude: Double,
    @SerializedName("estimated_dropoff_longitude")
    val estimatedDropOffLongitude: Double,
    @SerializedName("estimated_pickup_latitude")
    val estimatedPickupLatitude: Double,
    @SerializedName("estimated_pickup_longitude")
    val estimatedPickupLongitude: Double,
    @SerializedName("estimated_fare_cent")
    val estimatedFareInCent: Int,
    @SerializedName("fare_cent")
    val fareInCent: Int,
    @SerializedName("discount_cent")
    val discountInCent: Int?,
    @SerializedName("undiscounted_fare_cent")
    val unDiscountedFareInCent: Int?,
    @SerializedName("is_business_enable")
    val isBusinessEnable: Boolean,
    @SerializedName("is_inter_city_trip")
    val isInterCityTrip: Boolean,
    @SerializedName("is_offer_model")
    private val _isOfferModel: Boolean?,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("driver")
    val driver: RideDetailsDriver?,
    @SerializedName("payment_info")
    val paymentInfo: RideHistoryPaymentInfo,
    @SerializedName("stoppage")
    val stoppage: ArrayList<StoppageEntity>?,
    @SerializedName("fare_receipt")
    val receipt: ArrayList<ArrayList<RideReceiptEntity>>?,
    @SerializedName("cancellation_fee_info")
    val cancellationFeeInfo: CancellationFeeInfo?
) {
    // A missing or null is_offer_model leaves the backing field null, which reads here as false;
    // only an explicit true gives true.
    val isOfferModel: Boolean
        get() = _isOfferModel ?: false

    // The paid flag is sent as a number; only 1 counts as paid.
    val isPaid: Boolean
        get() = _isPaid == 1
}
