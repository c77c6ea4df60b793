/*
 * Holds the server's reply to a ride-creation request, with fields mapped from JSON keys by Gson's
 * SerializedName, and passes it between Android components as a Parcelable. The raw second-based
 * timestamps stay private. Getters turn them into milliseconds and derive elapsed time, remaining
 * time and a progress percentage, all measured on the server clock. Nullable flags either get
 * non-null getters or stay nullable for callers to check. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order with the same presence
 * markers, and equals, hashCode and toString all cover the same sixteen constructor fields.
 */
package com.ixdenix.user.entities.ridesentities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.entities.ridesentities.direction.BiddingOfferRange
import com.ixdenix.user.entities.ridesentities.onride.RidesPaymentInfo

/**
 * createdAt, serverTime and rideTimeout are treated as seconds, since the getters below multiply
 * each by 1000. redispatchAttemptCount has no SerializedName, so Gson matches it by its field
 * name.
 */
class RidesCreateSuccessEntity(
        @SerializedName("hashed_id")
        val ridesHashedId: String,

        @SerializedName("ride_id")
        val rideId: String,

        @SerializedName("pickup_address")
        val pickupAddress: String,

        @SerializedName("dropoff_address")
        val dropOffAddress: String,

        @SerializedName("estimated_fare_cent")
        val estimatedFareCent: Int,

        @SerializedName("estimated_fare_with_promo_cent")
        val estimatedFareWithPromoCent: Int,

        @SerializedName("created_at")
        private val createdAt: Long,

        @SerializedName("server_time")
        private val serverTime: Long,

        @SerializedName("ride_timeout")
        private val rideTimeout: Long,

        @SerializedName("seen_with_promo_applied")
        private val seenWithPromoApplied: Boolean,

        @SerializedName("is_offer_model")
        private val _isOfferModel: Boolean?,

        @SerializedName("offer")
        val offer: BiddingOfferRange?,

        @SerializedName("stoppage")
        val stoppage: ArrayList<StoppageEntity>?,

        @SerializedName("auto_pay")
        val autoPay: AutoPay?,

        @SerializedName("payment_info")
        val paymentInfo: RidesPaymentInfo?,

        private var redispatchAttemptCount: Int

) : Parcelable {

    /**
     * The multiplication is done in Long, so large second values do not overflow here. Narrowing
     * to Int happens only in the public getters below.
     */
    private val serverTimeMillis: Long
        get() = serverTime * 1000

    private val createdAtMillis: Long
        get() = createdAt * 1000

    /**
     * Narrowed to Int after scaling; for example, a rideTimeout of 120 gives 120000.
     */
    val rideTimeoutMillis: Int
        get() = (rideTimeout * 1000).toInt()

    /**
     * Both timestamps come from the server, so the device clock plays no part. For example,
     * createdAt 1000 and serverTime 1030 give 30000.
     */
    val elapsedMillis: Int
        get() {
            return (serverTimeMillis - createdAtMillis).toInt()
        }

    /**
     * Goes negative once serverTime is past createdAt plus rideTimeout. With the numbers above,
     * 120000 - 30000 = 90000.
     */
    val remainingMillis: Int
        get() = rideTimeoutMillis - elapsedMillis

    /**
     * Multiplies before dividing so integer division keeps precision: 30000 * 100 / 120000 = 25.
     * The result exceeds 100 once the timeout has passed. rideTimeout must be nonzero here,
     * because integer division by zero throws ArithmeticException.
     */
    val progressPercent: Int
        get() = elapsedMillis * 100 / rideTimeoutMillis

    /**
     * Mutable and declared outside the constructor, so it is not part of equals, hashCode,
     * toString or the parcel layout.
     */
    var paymentMethod: String = "CASH_ON_DELIVERY"

    /**
     * A null is_offer_model, from JSON or from the parcel, reads as false.
     */
    val isOfferModel: Boolean
        get() = _isOfferModel ?: false

    val isSeenWithPromoApplied: Boolean
        get() = seenWithPromoApplied

    /**
     * Any positive count counts as redispatched; zero or a negative value does not.
     */
    val isRedispatched: Boolean
        get() = redispatchAttemptCount > 0

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every constructor field, including the private ones, by value. Nested objects use
     * their own equals, and the stoppage lists compare element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RidesCreateSuccessEntity) return false
        if (ridesHashedId != other.ridesHashedId) return false
        if (rideId != other.rideId) return false
        if (pickupAddress != other.pickupAddress) return false
        if (dropOffAddress != other.dropOffAddress) return false
        if (estimatedFareCent != other.estimatedFareCent) return false
        if (estimatedFareWithPromoCent != other.estimatedFareWithPromoCent) return false
        if (createdAt != other.createdAt) return false
        if (serverTime != other.serverTime) return false
        if (rideTimeout != other.rideTimeout) return false
        if (seenWithPromoApplied != other.seenWithPromoApplied) return false
        if (_isOfferModel != other._isOfferModel) return false
        if (offer != other.offer) return false
        if (stoppage != other.stoppage) return false
        if (autoPay != other.autoPay) return false
        if (paymentInfo != other.paymentInfo) return false
        if (redispatchAttemptCount != other.redispatchAttemptCount) return false

        return true
    }

    /**
     * Folds the same fields that equals checks, using the 31 multiplier, so equal objects hash
     * alike. A null nested value adds 0 and the promo Boolean adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = ridesHashedId.hashCode()
        result = 31 * result + rideId.hashCode()
        result = 31 * result + pickupAddress.hashCode()
        result = 31 * result + dropOffAddress.hashCode()
        result = 31 * result + estimatedFareCent
        result = 31 * result + estimatedFareWithPromoCent
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + serverTime.hashCode()
        result = 31 * result + rideTimeout.hashCode()
        result = 31 * result + (if (seenWithPromoApplied) 1 else 0)
        result = 31 * result + (_isOfferModel?.hashCode() ?: 0)
        result = 31 * result + (offer?.hashCode() ?: 0)
        result = 31 * result + (stoppage?.hashCode() ?: 0)
        result = 31 * result + (autoPay?.hashCode() ?: 0)
        result = 31 * result + (paymentInfo?.hashCode() ?: 0)
        result = 31 * result + redispatchAttemptCount
        return result
    }

    /**
     * Several labels differ from the property names, such as the InSec and InCent suffixes, so log
     * output does not match the field names one to one.
     */
    override fun toString(): String {
        return "RidesCreateSuccessEntity(" +
                "ridesHashedId=$ridesHashedId, " +
                "rideId=$rideId, " +
                "pickupAddress=$pickupAddress, " +
                "dropOffAddress=$dropOffAddress, " +
                "estimateFareInCent=$estimatedFareCent, " +
                "estimatedFareWithPromoInCent=$estimatedFareWithPromoCent, " +
                "createdAtInSec=$createdAt, " +
                "serverTimeInSec=$serverTime, " +
                "rideTimeoutInSec=$rideTimeout, " +
                "seenWithPromoApplied=$seenWithPromoApplied, " +
                "_isOfferModel=${_isOfferModel}, " +
                "offer=$offer, " +
                "stoppage=$stoppage, " +
                "autoPay=$autoPay, " +
                "ridesPaymentInfo=$paymentInfo, " +
                "redispatchAttemptCount=$redispatchAttemptCount" +
                ")"
    }

    /**
     * Writes four strings, two fare ints and three longs, then the promo flag as 0 or 1. Each
     * nullable value is preceded by a presence int (0 absent, 1 present) and then its payload.
     * createFromParcel reads in exactly this order, so adding or moving a field needs the same
     * change in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ridesHashedId)
        out.writeString(rideId)
        out.writeString(pickupAddress)
        out.writeString(dropOffAddress)
        out.writeInt(estimatedFareCent)
        out.writeInt(estimatedFareWithPromoCent)
        out.writeLong(createdAt)
        out.writeLong(serverTime)
        out.writeLong(rideTimeout)
        out.writeInt(if (seenWithPromoApplied) 1 else 0)
        // A nullable Boolean takes two ints when set and one when null: true writes 1,1, false
        // writes 1,0 and null writes 0.
        if (_isOfferModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (_isOfferModel) 1 else 0)
        }
        if (offer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            offer.writeToParcel(out, flags)
        }
        if (stoppage == null) {
            out.writeInt(0)
        } else {
            // The element count follows the marker, so the reader knows how many StoppageEntity
            // records come next. An empty list writes 1,0 and reads back as an empty list, not
            // null.
            out.writeInt(1)
            out.writeInt(stoppage.size)
            for (stoppage in stoppage) {
                stoppage.writeToParcel(out, flags)
            }
        }
        if (autoPay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            autoPay.writeToParcel(out, flags)
        }
        if (paymentInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            paymentInfo.writeToParcel(out, flags)
        }
        // Written last, so it must also be read last.
        out.writeInt(redispatchAttemptCount)
    }

    /**
     * Rebuilds the entity by reading each value in the order writeToParcel wrote it.
     */
    class Creator : Parcelable.Creator<RidesCreateSuccessEntity> {
        override fun createFromParcel(source: Parcel): RidesCreateSuccessEntity {
            // The !! throws if the parcel holds a null string at this position. writeToParcel
            // writes these non-null constructor values, so a matching round trip does not reach
            // it.
            val hashedId = source.readString()!!
            val rideId = source.readString()!!
            val pickupAddress = source.readString()!!
            val dropOffAddress = source.readString()!!
            val estimatedFareCent = source.readInt()
            val estimatedFareWithPromoCent = source.readInt()
            val createdAt = source.readLong()
            val serverTime = source.readLong()
            val rideTimeout = source.readLong()
            val seenWithPromoApplied = source.readInt() != 0
            // Any nonzero marker counts as present, which matches the 1 that writeToParcel writes.
            val isOfferModel: Boolean?
            isOfferModel = when (source.readInt()) {
                0 -> null
                else -> source.readInt() != 0
            }
            val offer: BiddingOfferRange?
            offer = when (source.readInt()) {
                0 -> null
                else -> BiddingOfferRange.CREATOR.createFromParcel(source)
            }
            val stoppage: ArrayList<StoppageEntity>?
            stoppage = when (source.readInt()) {
                0 -> null
                else -> {
                    // Sizes the list to the written count, then reads that many StoppageEntity
                    // records back to back from the same parcel.
                    val length = source.readInt()
                    ArrayList<StoppageEntity>(length).apply {
                        for (i in 0 until length) {
                            val item = StoppageEntity.CREATOR.createFromParcel(source)
                            add(item)
                        }
                    }
                }
            }
            val autoPay: AutoPay?
            autoPay = when (source.readInt()) {
                0 -> null
                else -> AutoPay.CREATOR.createFromParcel(source)
            }
            val ridesPaymentInfo: RidesPaymentInfo?
            ridesPaymentInfo = when (source.readInt()) {
                0 -> null
                else -> RidesPaymentInfo.CREATOR.createFromParcel(source)
            }
            // Last value in the layout, matching the final writeInt in writeToParcel.
            val redispatchAttemptCount = source.readInt()
            return RidesCreateSuccessEntity(
                    hashedId,
                    rideId,
                    pickupAddress,
                    dropOffAddress,
                    estimatedFareCent,
                    estimatedFareWithPromoCent,
                    createdAt,
                    serverTime,
                    rideTimeout,
                    seenWithPromoApplied,
                    isOfferModel,
                    offer,
                    stoppage,
                    autoPay,
                    ridesPaymentInfo,
                    redispatchAttemptCount
            )
        }

        override fun newArray(size: Int): Array<RidesCreateSuccessEntity?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RidesCreateSuccessEntity> = Creator()
    }

}
