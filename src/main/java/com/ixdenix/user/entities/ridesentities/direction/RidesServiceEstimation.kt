/*
 * Holds one ride service's fare and route estimate, parsed by Gson from the keys in its
 * annotations, and passes it between Android components as a Parcelable. The private Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and hands the nested
 * receipts, discounts, offer range and surge flags to their own types' parcel code. Two nullable
 * booleans stay private behind getters that turn null into false, and getEffectiveFareInCent
 * chooses between the promo fare and the plain fare.
 */
package com.ixdenix.user.entities.ridesentities.direction

import android.os.Parcel
import android.os.Parcelable
import com.ixdenix.user.entities.ridesentities.RidesPaymentDiscount
import com.ixdenix.user.entities.ridesentities.onride.RideReceiptEntity
import com.google.gson.annotations.SerializedName

data class RidesServiceEstimation(

    @SerializedName("service_name")
    val serviceName: String,

    @SerializedName("service_description")
    val serviceDescription: String,

    @SerializedName("service_icon")
    val serviceIcon: String,

    @SerializedName("ride_type")
    val rideType: Int,

    @SerializedName("num_of_passengers")
    val numberOfPassengers: Int,

    @SerializedName("estimated_fare_cent")
    val estimatedFareInCent: Int,

    @SerializedName("estimated_fare_applied_promo_cent")
    val estimatedFareAppliedPromoInCent: Int,

    @SerializedName("is_intercity")
    val isIntercity: Boolean,

    @SerializedName("is_applied_promo")
    val isAppliedPromo: Boolean,

    @SerializedName("is_surge_applied")
    val isSurgeApplied: Boolean,

    @SerializedName("is_negative_surge_applied")
    val isNegativeSurgeApplied: Boolean,

    @SerializedName("is_dp_offers_available")
    val isDpOffersAvailable: Boolean,

    @SerializedName("is_pickup_fee_active")
    private val _isPickupFeeActive: Boolean?,

    @SerializedName("is_offer_model")
    private val _isOfferModel: Boolean?,

    @SerializedName("policy_bottom_text")
    val policyBottomText: String,

    @SerializedName("estimated_duration")
    val estimatedDuration: String?,

    @SerializedName("overview_polyline")
    val overviewPolyline: String,

    @SerializedName("fare_receipt")
    val fareReceipt: ArrayList<ArrayList<RideReceiptEntity>>?,

    @SerializedName("code")
    var code: String?,

    @SerializedName("payment_type_discount")
    val paymentTypeDiscount: ArrayList<RidesPaymentDiscount>?,

    @SerializedName("offer")
    val offer: BiddingOfferRange?,

    @SerializedName("surge")
    val surge: SurgeType?
) : Parcelable {
    // Reads by position, with arguments in the primary constructor's order, which matches the
    // write order. Adding, removing or reordering a field needs the same change on both sides, or
    // every later value is read from the wrong offset. Non-null strings are asserted with !!, so a
    // null there throws.
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().let { value ->
            if (value == 0) null else parcel.readInt() != 0
        },
        parcel.readInt().let { value ->
            if (value == 0) null else parcel.readInt() != 0
        },
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt().let { value ->
            if (value == 0) null else parcel.readInt().let { size ->
                ArrayList<ArrayList<RideReceiptEntity>>(size).apply {
                    // Nested receipts are laid out as the outer size, then for each inner list its
                    // size followed by its entities; for [[a, b], [c]] the parcel holds 2, 2, a,
                    // b, 1, c after the presence marker.
                    repeat(size) {
                        // Index it always equals the list's current size here, so each inner list
                        // is appended in order.
                        add(it, parcel.readInt().let { innerSize ->
                            ArrayList<RideReceiptEntity>(innerSize).apply {
                                repeat(innerSize) {
                                    // Must consume exactly what RideReceiptEntity.writeToParcel
                                    // wrote at the matching point in writeToParcel.
                                    add(RideReceiptEntity.CREATOR.createFromParcel(parcel))
                                }
                            }
                        })
                    }
                }
            }
        },
        parcel.readString(),
        parcel.readInt().let { value ->
            if (value == 0) null else parcel.readInt().let { size ->
                ArrayList<RidesPaymentDiscount>(size).apply {
                    // Payment discounts use a single size followed by that many entities, with no
                    // nesting.
                    repeat(size) {
                        add(RidesPaymentDiscount.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        },
        parcel.readInt().let { value ->
            if (value == 0) null else BiddingOfferRange.createFromParcel(parcel)
        },
        parcel.readInt().let { value ->
            if (value == 0) null else SurgeType.createFromParcel(parcel)
        }
    )

    // Returns the promo fare only when isAppliedPromo is true, whatever the promo field holds
    // otherwise; with 1500 estimated and 1200 with promo, it gives 1200 when the flag is set and
    // 1500 when it is not.
    fun getEffectiveFareInCent(): Int {
        return if (isAppliedPromo)
            estimatedFareAppliedPromoInCent
        else
            estimatedFareInCent
    }

    // A null value, such as a key missing from the JSON, reads as false, so callers never handle a
    // nullable flag.
    fun isPickupFeeActive() = _isPickupFeeActive ?: false

    // Same null-to-false rule as isPickupFeeActive.
    fun isOfferModel() = _isOfferModel ?: false

    // Booleans are written as 1 or 0 ints, and the reader turns them back with != 0.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(serviceName)
        out.writeString(serviceDescription)
        out.writeString(serviceIcon)
        out.writeInt(rideType)
        out.writeInt(numberOfPassengers)
        out.writeInt(estimatedFareInCent)
        out.writeInt(estimatedFareAppliedPromoInCent)
        out.writeInt(if (isIntercity) 1 else 0)
        out.writeInt(if (isAppliedPromo) 1 else 0)
        out.writeInt(if (isSurgeApplied) 1 else 0)
        out.writeInt(if (isNegativeSurgeApplied) 1 else 0)
        out.writeInt(if (isDpOffersAvailable) 1 else 0)
        // Nullable values are preceded by a 0/1 presence marker
        out.writeInt(if (_isPickupFeeActive == null) 0 else 1)
        _isPickupFeeActive?.let {
            out.writeInt(if (it) 1 else 0)
        }
        out.writeInt(if (_isOfferModel == null) 0 else 1)
        _isOfferModel?.let {
            out.writeInt(if (it) 1 else 0)
        }
        out.writeString(policyBottomText)
        // writeString encodes null itself, so estimatedDuration and code need no presence marker,
        // unlike the lists and objects.
        out.writeString(estimatedDuration)
        out.writeString(overviewPolyline)
        out.writeInt(if (fareReceipt == null) 0 else 1)
        fareReceipt?.let {
            out.writeInt(it.size)
            for (receipt in it) {
                out.writeInt(receipt.size)
                for (rideReceiptEntity in receipt) {
                    rideReceiptEntity.writeToParcel(out, flags)
                }
            }
        }
        out.writeString(code)
        out.writeInt(if (paymentTypeDiscount == null) 0 else 1)
        paymentTypeDiscount?.let {
            out.writeInt(it.size)
            for (paymentTypeDiscount in it) {
                paymentTypeDiscount.writeToParcel(out, flags)
            }
        }
        // After the marker, offer and surge write only their own fields, and the reader passes the
        // parcel to each type's createFromParcel at the same point.
        out.writeInt(if (offer == null) 0 else 1)
        offer?.let {
            it.writeToParcel(out, flags)
        }
        out.writeInt(if (surge == null) 0 else 1)
        surge?.let {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds instances for the framework and for enclosing Parcelables; newArray returns an
    // array of nulls of the requested size.
    companion object CREATOR : Parcelable.Creator<RidesServiceEstimation> {
        override fun createFromParcel(parcel: Parcel): RidesServiceEstimation {
            return RidesServiceEstimation(parcel)
        }

        override fun newArray(size: Int): Array<RidesServiceEstimation?> {
            return arrayOfNulls(size)
        }
    }
}
