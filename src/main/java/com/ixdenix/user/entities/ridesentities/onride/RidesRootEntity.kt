/*
 * Holds one ride as the server describes it: Gson's SerializedName maps each JSON key to a field,
 * and Parcelable lets the whole object pass between Android components. The private Parcel
 * constructor and writeToParcel form a pair. writeToParcel emits every field in declaration order,
 * and the constructor reads them back in that same order, so the two must always change together.
 * Nullable values and nested objects carry a leading 1/0 presence flag, and lists also carry a
 * size. The companion CREATOR gives Android a RidesRootEntityCreator that calls the private
 * constructor, while equals and hashCode cover every constructor field.
 */
package com.ixdenix.user.entities.ridesentities.onride

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.ridesentities.StoppageEntity

/**
 * All fields are read-only. Non-null String fields are required both by their Kotlin types and by
 * the parcel reader, which throws if one comes back null. isPaid and isDpOffersAvailable are
 * private: here they only take part in parceling, equality, hashing and toString.
 */
class RidesRootEntity(
    @SerializedName("ride_id") val rideId: String,
    @SerializedName("hashed_id") val hashedId: String,
    @SerializedName("status") val status: String,
    @SerializedName("ride_type") val rideType: String,
    @SerializedName("pickup_address") val pickupAddress: String,
    @SerializedName("dropoff_address") val dropOffAddress: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("country_id") val countryId: String,
    @SerializedName("title") val onRideTile: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("currency_symbol") val currencySymbol: String,
    @SerializedName("payment_method") val paymentMethod: String?,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("server_time") val serverTime: Long,
    @SerializedName("ride_timeout") val rideTimeout: Long,
    @SerializedName("driver_id") val driverId: Int?,
    @SerializedName("ride_distance") val rideDistance: Int,
    @SerializedName("is_paid") private val isPaid: Int,
    @SerializedName("redispatch_attempt_count") val redispatchAttemptCount: Int,
    @SerializedName("remaining_edits") val remainingEdits: Int,
    @SerializedName("active_order_fetch_delay") val activeOrderFetchDelay: Int?,
    @SerializedName("undiscounted_fare") val unDiscountedFare: Float,
    @SerializedName("discount") val discount: Float?,
    @SerializedName("fare") val fare: Double,
    @SerializedName("estimated_fare_with_promo") val estimatedFareWithPromo: Double,
    @SerializedName("estimated_fare") val estimatedFare: Double,
    @SerializedName("estimated_ride_distance") val estimatedRideDistance: Double,
    @SerializedName("current_latitude") val currentLatitude: Double,
    @SerializedName("current_longitude") val currentLongitude: Double,
    @SerializedName("estimated_pickup_latitude") val estimatedPickupLatitude: Double,
    @SerializedName("estimated_pickup_longitude") val estimatedPickupLongitude: Double,
    @SerializedName("estimated_dropoff_latitude") val estimatedDropOffLatitude: Double,
    @SerializedName("estimated_dropoff_longitude") val estimatedDropOffLongitude: Double,
    @SerializedName("is_dp_offers_available") private val isDpOffersAvailable: Boolean,
    @SerializedName("seen_with_promo_applied") val seenWithPromoApplied: Boolean,
    @SerializedName("is_business_enable") val isBusinessRideEnable: Boolean,
    @SerializedName("forwarded") val forwardedLatLng: RideForwardedLatLng?,
    @SerializedName("driver") val riderEntity: RiderEntity?,
    @SerializedName("stoppage") val stoppage: ArrayList<StoppageEntity>?,
    @SerializedName("fare_receipt") val fareReceipt: ArrayList<ArrayList<RideReceiptEntity>>?
) : Parcelable {

    // Treats activeOrderFetchDelay as seconds and converts it to milliseconds, so a delay of 5
    // gives 5000. The Int is multiplied by a Long literal, so the product is a Long and large
    // delays do not wrap. The !! throws when no delay was sent, so read this only once the delay
    // is known to be present.
    val activeOrderFetchDelayInMillis: Long
        get() = activeOrderFetchDelay!! * 1000L

    // Rebuilds the entity from a Parcel written by writeToParcel. If one read here falls out of
    // step with its write, every later field is read from the wrong place. For nullable fields,
    // the takeIf predicate consumes the presence flag. On 1 the parcel is passed on and the value
    // itself is read. On 0 the field becomes null and nothing more is consumed.
    private constructor(parcel: Parcel) : this(
        rideId = parcel.readString()!!,
        hashedId = parcel.readString()!!,
        status = parcel.readString()!!,
        rideType = parcel.readString()!!,
        pickupAddress = parcel.readString()!!,
        dropOffAddress = parcel.readString()!!,
        uuid = parcel.readString()!!,
        countryId = parcel.readString()!!,
        onRideTile = parcel.readString()!!,
        currency = parcel.readString()!!,
        currencySymbol = parcel.readString()!!,
        paymentMethod = parcel.readString(),
        createdAt = parcel.readLong(),
        serverTime = parcel.readLong(),
        rideTimeout = parcel.readLong(),
        driverId = parcel.takeIf { it.readInt() != 0 }?.readInt(),
        rideDistance = parcel.readInt(),
        isPaid = parcel.readInt(),
        redispatchAttemptCount = parcel.readInt(),
        remainingEdits = parcel.readInt(),
        activeOrderFetchDelay = parcel.takeIf { it.readInt() != 0 }?.readInt(),
        unDiscountedFare = parcel.readFloat(),
        discount = parcel.takeIf { it.readInt() != 0 }?.readFloat(),
        fare = parcel.readDouble(),
        estimatedFareWithPromo = parcel.readDouble(),
        estimatedFare = parcel.readDouble(),
        estimatedRideDistance = parcel.readDouble(),
        currentLatitude = parcel.readDouble(),
        currentLongitude = parcel.readDouble(),
        estimatedPickupLatitude = parcel.readDouble(),
        estimatedPickupLongitude = parcel.readDouble(),
        estimatedDropOffLatitude = parcel.readDouble(),
        estimatedDropOffLongitude = parcel.readDouble(),
        isDpOffersAvailable = parcel.readInt() != 0,
        seenWithPromoApplied = parcel.readInt() != 0,
        isBusinessRideEnable = parcel.readInt() != 0,
        forwardedLatLng = parcel.takeIf { it.readInt() != 0 }?.let { RideForwardedLatLng.CREATOR.createFromParcel(it) },
        riderEntity = parcel.takeIf { it.readInt() != 0 }?.let { RiderEntity.CREATOR.createFromParcel(it) },
        stoppage = parcel.takeIf { it.readInt() != 0 }?.let {
            // The stop count follows the presence flag and sizes the list up front. An empty list
            // is written with flag 1 and size 0, so it comes back empty, not null.
            val size = it.readInt()
            ArrayList<StoppageEntity>(size).apply {
                repeat(size) {
                    // Each StoppageEntity reads its own fields from the shared parcel, so entries
                    // come back in the order they were written.
                    add(StoppageEntity.CREATOR.createFromParcel(parcel))
                }
            }
        },
        fareReceipt = parcel.takeIf { it.readInt() != 0 }?.let {
            // fareReceipt is a list of lists. After the flag comes the outer count, then each
            // inner list's own count followed by its entries. For [[a, b], [c]] the parcel holds
            // 1, 2, 2, a, b, 1, c.
            val size = it.readInt()
            ArrayList<ArrayList<RideReceiptEntity>>(size).apply {
                repeat(size) {
                    // Each inner length is read just before that list's entries, matching the
                    // per-list size written in writeToParcel.
                    val subLength = parcel.readInt()
                    add(ArrayList<RideReceiptEntity>(subLength).apply {
                        repeat(subLength) {
                            add(RideReceiptEntity.CREATOR.createFromParcel(parcel))
                        }
                    })
                }
            }
        }
    )

    // Writes the fields in exactly the order the Parcel constructor reads them. Strings, Longs,
    // Floats, Doubles and non-null Ints go out as they are, and Booleans become 1 or 0. The flags
    // argument is not passed on, since nested writeToParcel calls receive 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rideId)
        parcel.writeString(hashedId)
        parcel.writeString(status)
        parcel.writeString(rideType)
        parcel.writeString(pickupAddress)
        parcel.writeString(dropOffAddress)
        parcel.writeString(uuid)
        parcel.writeString(countryId)
        parcel.writeString(onRideTile)
        parcel.writeString(currency)
        parcel.writeString(currencySymbol)
        // writeString accepts null and readString returns it, so paymentMethod needs no presence
        // flag.
        parcel.writeString(paymentMethod)
        parcel.writeLong(createdAt)
        parcel.writeLong(serverTime)
        parcel.writeLong(rideTimeout)
        // A null driverId writes only the 0 flag, and the reader then reads no value. A present id
        // writes 1 and then the id.
        if (driverId != null){
            parcel.writeInt(1)
            parcel.writeInt(driverId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(rideDistance)
        parcel.writeInt(isPaid)
        parcel.writeInt(redispatchAttemptCount)
        parcel.writeInt(remainingEdits)
        if (activeOrderFetchDelay!=null) {
            parcel.writeInt(1)
            parcel.writeInt(activeOrderFetchDelay)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeFloat(unDiscountedFare)
        if (discount != null){
            parcel.writeInt(1)
            parcel.writeFloat(discount)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeDouble(fare)
        parcel.writeDouble(estimatedFareWithPromo)
        parcel.writeDouble(estimatedFare)
        parcel.writeDouble(estimatedRideDistance)
        parcel.writeDouble(currentLatitude)
        parcel.writeDouble(currentLongitude)
        parcel.writeDouble(estimatedPickupLatitude)
        parcel.writeDouble(estimatedPickupLongitude)
        parcel.writeDouble(estimatedDropOffLatitude)
        parcel.writeDouble(estimatedDropOffLongitude)
        // Booleans travel as Ints, and the reader turns any non-zero value back into true.
        parcel.writeInt(if(isDpOffersAvailable) 1 else 0)
        parcel.writeInt(if(seenWithPromoApplied) 1 else 0)
        parcel.writeInt(if(isBusinessRideEnable) 1 else 0)
        // A nested Parcelable writes itself inline right after its flag, and the reader calls that
        // type's CREATOR at the same position.
        if (forwardedLatLng != null){
            parcel.writeInt(1)
            forwardedLatLng.writeToParcel(parcel,0)
        }else{
            parcel.writeInt(0)
        }
        if (riderEntity!=null){
            parcel.writeInt(1)
            riderEntity.writeToParcel(parcel,0)
        }else{
            parcel.writeInt(0)
        }

        // A stoppage of two entries writes 1, 2 and then each entry's fields. A null stoppage
        // writes just 0.
        if (stoppage != null){
            parcel.writeInt(1)
            parcel.writeInt(stoppage.size)
            stoppage.forEach {
                it.writeToParcel(parcel,0)
            }
        } else {
            parcel.writeInt(0)
        }

        // A null receipt writes just 0. An empty outer list writes 1 then 0 and reads back as an
        // empty list.
        if (fareReceipt != null){
            parcel.writeInt(1)
            parcel.writeInt(fareReceipt.size)
            fareReceipt.forEach {
                // This inner size must come before each inner list, so the reader knows where one
                // list ends and the next begins.
                parcel.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(parcel,0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
    }

    // Reports no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Lists every constructor field in declaration order, private ones included. Nested objects
    // and lists use their own toString.
    override fun toString(): String {
        return "RidesRootEntity(rideId=$rideId, hashedId=$hashedId, status=$status, rideType=$rideType" +
                ", pickupAddress=$pickupAddress, dropOffAddress=$dropOffAddress, uuid=$uuid, countryId=$countryId" +
                ", onRideTile=$onRideTile, currency=$currency, currencySymbol=$currencySymbol, paymentMethod=$paymentMethod" +
                ", createdAt=$createdAt, serverTime=$serverTime, rideTimeout=$rideTimeout, driverId=$driverId" +
                ", rideDistance=$rideDistance, isPaid=$isPaid, redispatchAttemptCount=$redispatchAttemptCount, remainingEdits=$remainingEdits" +
                ", activeOrderFetchDelay=$activeOrderFetchDelay, unDiscountedFare=$unDiscountedFare, discount=$discount, fare=$fare" +
                ", estimatedFareWithPromo=$estimatedFareWithPromo, estimatedFare=$estimatedFare, estimatedRideDistance=$estimatedRideDistance" +
                ", currentLatitude=$currentLatitude, currentLongitude=$currentLongitude, estimatedPickupLatitude=$estimatedPickupLatitude" +
                ", estimatedPickupLongitude=$estimatedPickupLongitude, estimatedDropOffLatitude=$estimatedDropOffLatitude, estimatedDropOffLongitude=" +
                "$estimatedDropOffLongitude, isDpOffersAvailable=$isDpOffersAvailable, seenWithPromoApplied=$seenWithPromoApplied, isBusinessRideEnable=$isBusinessRideEnable" +
                ", forwardedLatLng=$forwardedLatLng, riderEntity=$riderEntity, stoppage=$stoppage, fareReceipt=$fareReceipt)"
    }

    // Compares all constructor fields one by one and returns false at the first difference. Floats
    // and Doubles go through compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
    // the same rule their hashCode follows. Lists use ArrayList equality, which compares elements
    // in order.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RidesRootEntity) return false

        if (rideId != other.rideId) return false
        if (hashedId != other.hashedId) return false
        if (status != other.status) return false
        if (rideType != other.rideType) return false
        if (pickupAddress != other.pickupAddress) return false
        if (dropOffAddress != other.dropOffAddress) return false
        if (uuid != other.uuid) return false
        if (countryId != other.countryId) return false
        if (onRideTile != other.onRideTile) return false
        if (currency != other.currency) return false
        if (currencySymbol != other.currencySymbol) return false
        if (paymentMethod != other.paymentMethod) return false
        if (createdAt != other.createdAt) return false
        if (serverTime != other.serverTime) return false
        if (rideTimeout != other.rideTimeout) return false
        if (driverId != other.driverId) return false
        if (rideDistance != other.rideDistance) return false
        if (isPaid != other.isPaid) return false
        if (redispatchAttemptCount != other.redispatchAttemptCount) return false
        if (remainingEdits != other.remainingEdits) return false
        if (activeOrderFetchDelay != other.activeOrderFetchDelay) return false
        if (java.lang.Float.compare(unDiscountedFare, other.unDiscountedFare) != 0) return false
        // Casting to Any? makes this use boxed Float equality rather than the numeric ==, which
        // keeps it in step with discount.hashCode(). Two null discounts are equal, and a null
        // never equals a present value.
        if ((discount as Any?) != other.discount) return false
        if (java.lang.Double.compare(fare, other.fare) != 0) return false
        if (java.lang.Double.compare(estimatedFareWithPromo, other.estimatedFareWithPromo) != 0) return false
        if (java.lang.Double.compare(estimatedFare, other.estimatedFare) != 0) return false
        if (java.lang.Double.compare(estimatedRideDistance, other.estimatedRideDistance) != 0) return false
        if (java.lang.Double.compare(currentLatitude, other.currentLatitude) != 0) return false
        if (java.lang.Double.compare(currentLongitude, other.currentLongitude) != 0) return false
        if (java.lang.Double.compare(estimatedPickupLatitude, other.estimatedPickupLatitude) != 0) return false
        if (java.lang.Double.compare(estimatedPickupLongitude, other.estimatedPickupLongitude) != 0) return false
        if (java.lang.Double.compare(estimatedDropOffLatitude, other.estimatedDropOffLatitude) != 0) return false
        if (java.lang.Double.compare(estimatedDropOffLongitude, other.estimatedDropOffLongitude) != 0) return false
        if (isDpOffersAvailable != other.isDpOffersAvailable) return false
        if (seenWithPromoApplied != other.seenWithPromoApplied) return false
        if (isBusinessRideEnable != other.isBusinessRideEnable) return false
        if (forwardedLatLng != other.forwardedLatLng) return false
        if (riderEntity != other.riderEntity) return false
        if (stoppage != other.stoppage) return false
        if (fareReceipt != other.fareReceipt) return false

        return true
    }

    // Folds every field compared in equals into one value with the usual multiplier of 31, so
    // equal entities give equal hashes. Nullable fields add 0 when null, Booleans add 1 or 0, and
    // Int fields are added directly. Intermediate overflow simply wraps around.
    override fun hashCode(): Int {
        var result = rideId.hashCode()
        result = 31 * result + hashedId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + rideType.hashCode()
        result = 31 * result + pickupAddress.hashCode()
        result = 31 * result + dropOffAddress.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + countryId.hashCode()
        result = 31 * result + onRideTile.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + currencySymbol.hashCode()
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + serverTime.hashCode()
        result = 31 * result + rideTimeout.hashCode()
        result = 31 * result + (driverId?.hashCode() ?: 0)
        result = 31 * result + rideDistance
        result = 31 * result + isPaid
        result = 31 * result + redispatchAttemptCount
        result = 31 * result + remainingEdits
        result = 31 * result + (activeOrderFetchDelay?.hashCode() ?: 0)
        result = 31 * result + unDiscountedFare.hashCode()
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + fare.hashCode()
        result = 31 * result + estimatedFareWithPromo.hashCode()
        result = 31 * result + estimatedFare.hashCode()
        result = 31 * result + estimatedRideDistance.hashCode()
        result = 31 * result + currentLatitude.hashCode()
        result = 31 * result + currentLongitude.hashCode()
        result = 31 * result + estimatedPickupLatitude.hashCode()
        result = 31 * result + estimatedPickupLongitude.hashCode()
        result = 31 * result + estimatedDropOffLatitude.hashCode()
        result = 31 * result + estimatedDropOffLongitude.hashCode()
        result = 31 * result + (if (isDpOffersAvailable) 1 else 0)
        result = 31 * result + (if (seenWithPromoApplied) 1 else 0)
        result = 31 * result + (if (isBusinessRideEnable) 1 else 0)
        result = 31 * result + (forwardedLatLng?.hashCode() ?: 0)
        result = 31 * result + (riderEntity?.hashCode() ?: 0)
        result = 31 * result + (stoppage?.hashCode() ?: 0)
        result = 31 * result + (fareReceipt?.hashCode() ?: 0)
        return result
    }

    // Android calls this when unparceling. createFromParcel delegates to the private constructor,
    // and newArray only allocates an array of the given size filled with nulls.
    class RidesRootEntityCreator : Parcelable.Creator<RidesRootEntity> {
        override fun createFromParcel(parcel: Parcel): RidesRootEntity {
            return RidesRootEntity(parcel)
        }

        override fun newArray(size: Int): Array<RidesRootEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField val CREATOR: Parcelable.Creator<RidesRootEntity> = RidesRootEntityCreator()
    }
}
