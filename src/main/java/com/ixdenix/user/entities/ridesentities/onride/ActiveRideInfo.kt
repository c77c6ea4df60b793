/*
 * Holds one active ride's server data and copies it across Android Parcels by hand.
 * createFromParcel rebuilds the object by reading values in exactly the order writeToParcel writes
 * them; there are no field tags, so one skipped or reordered value misaligns every later read.
 * Nullable values are written as an int flag (0 for null, 1 for present), followed by the value
 * when present. Lists are written as a flag, a size and then each element. The getters and helper
 * functions at the end turn nullable server values into defaults that are easier to use: an empty
 * map, zero milliseconds or false.
 */
package com.ixdenix.user.entities.ridesentities.onride

import android.os.Parcel
import android.os.Parcelable
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.entities.ridesentities.RidesPaymentDiscount
import com.ixdenix.user.entities.ridesentities.StoppageEntity
import com.ixdenix.user.entities.ridesentities.direction.BiddingOfferRange
import com.google.gson.annotations.SerializedName

/**
 * Ride state built from the JSON keys named in the SerializedName annotations. It implements Parcelable by
 * hand, so CREATOR and writeToParcel must be kept in step with this constructor.
 */
data class ActiveRideInfo(
    @SerializedName("ride_id")
    val rideId: String,
    @SerializedName("hashed_id")
    val hashedId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("ride_type")
    val rideType: Int,
    @SerializedName("pickup_address")
    val pickupAddress: String,
    @SerializedName("pickup_short_address")
    val pickupShortAddress: String?,
    @SerializedName("dropoff_address")
    val dropOffAddress: String,
    @SerializedName("dropoff_short_address")
    val dropOffShortAddress: String?,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("country_id")
    val countryId: String,
    @SerializedName("title")
    val onRideTitle: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("currency_symbol")
    val currencySymbol: String,
    @SerializedName("service_name")
    val serviceName: String,
    @SerializedName("substitute_service_name")
    val substituteServiceName: String?,
    @SerializedName("service_icon_png")
    val serviceIconPng: String,
    @SerializedName("payment_method")
    val paymentMethod: String?,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("server_time")
    val serverTime: Long,
    @SerializedName("ride_timeout")
    val rideTimeout: Long,
    @SerializedName("service_status")
    val serviceStatus: Int?,
    @SerializedName("driver_id")
    val driverId: Int?,
    @SerializedName("ride_distance")
    val rideDistance: Int,
    @SerializedName("is_paid")
    val isPaid: Int,
    @SerializedName("redispatch_attempt_count")
    val redispatchAttemptCount: Int,
    @SerializedName("remaining_edits")
    val remainingEdits: Int,
    @SerializedName("active_order_fetch_delay")
    val activeOrderFetchDelay: Int?,
    @SerializedName("undiscounted_fare_cent")
    val undiscountedFareCent: Int,
    @SerializedName("discount_cent")
    val discountCent: Int?,
    @SerializedName("fare_cent")
    val fareCent: Int,
    @SerializedName("estimated_fare_with_promo_cent")
    val estimatedFareWithPromoCent: Int,
    @SerializedName("estimated_fare_cent")
    val estimatedFareCent: Int,
    @SerializedName("estimated_ride_distance")
    val estimatedRideDistance: Double,
    @SerializedName("current_latitude")
    val currentLatitude: Double,
    @SerializedName("current_longitude")
    val currentLongitude: Double,
    @SerializedName("estimated_pickup_latitude")
    val estimatedPickupLatitude: Double,
    @SerializedName("estimated_pickup_longitude")
    val estimatedPickupLongitude: Double,
    @SerializedName("estimated_dropoff_latitude")
    val estimatedDropoffLatitude: Double,
    @SerializedName("estimated_dropoff_longitude")
    val estimatedDropoffLongitude: Double,
    @SerializedName("is_dp_offers_available")
    val isDpOffersAvailable: Boolean,
    @SerializedName("seen_with_promo_applied")
    val seenWithPromoApplied: Boolean,
    @SerializedName("is_business_enable")
    val isBusinessEnable: Boolean,
    @SerializedName("is_pickup_fee_active")
    val isPickupFeeActive: Boolean?,
    @SerializedName("is_offer_model")
    val isOfferModel: Boolean?,
    @SerializedName("has_waiting_fee")
    val hasWaitingFee: Boolean?,
    @SerializedName("has_cancellation_fee")
    val hasCancellationFee: Boolean?,
    @SerializedName("is_inter_city_trip")
    val isInterCityTrip: Boolean?,
    @SerializedName("offer")
    val offerRange: BiddingOfferRange?,
    @SerializedName("forwarded")
    val forwardedLatLng: RideForwardedLatLng?,
    @SerializedName("driver")
    val rider: RiderEntity?,
    @SerializedName("stoppage")
    val stoppages: ArrayList<StoppageEntity>?,
    @SerializedName("fare_receipt")
    val fareReceipt: ArrayList<ArrayList<RideReceiptEntity>>?,
    @SerializedName("payment_type_discount")
    val paymentTypeDiscount: ArrayList<RidesPaymentDiscount>?,
    @SerializedName("city_id")
    val cityId: String?,
    @SerializedName("pickup_eta")
    val pickupEta: RidesLivePickUpEta?,
    @SerializedName("auto_pay")
    val autoPay: AutoPay?,
    @SerializedName("payment_info")
    val paymentInfo: RidesPaymentInfo?
) : Parcelable {

    // The companion is named CREATOR so that Kotlin emits a static field called CREATOR on
    // ActiveRideInfo, which is the field Android looks up when unparcelling; other Parcelable
    // classes use the same pattern, as the nested BiddingOfferRange.CREATOR and
    // RiderEntity.CREATOR calls below show.
    companion object CREATOR : Parcelable.Creator<ActiveRideInfo> {
        /**
         * Each read takes the next value from the parcel's current position, so the arguments must
         * stay in the same order as the writes in writeToParcel, not just name the right
         * properties. The `!!` on non-null strings throws a NullPointerException if the parcel
         * holds a null string at that position.
         */
        override fun createFromParcel(parcel: Parcel): ActiveRideInfo {
            // For a nullable Int such as driverId, the first readInt is the presence flag and the
            // second is the value: the bytes 1, 42 give 42, and a single 0 gives null without
            // consuming a second int. Nullable Booleans add one step, so 1, 0 gives false, 1, 1
            // gives true and 0 gives null.
            return ActiveRideInfo(
                rideId = parcel.readString()!!,
                hashedId = parcel.readString()!!,
                status  = parcel.readString()!!,
                rideType  = parcel.readInt(),
                pickupAddress = parcel.readString()!!,
                pickupShortAddress = parcel.readString(),
                dropOffAddress = parcel.readString()!!,
                dropOffShortAddress = parcel.readString(),
                uuid = parcel.readString()!!,
                countryId = parcel.readString()!!,
                onRideTitle = parcel.readString()!!,
                currency = parcel.readString()!!,
                currencySymbol = parcel.readString()!!,
                serviceName = parcel.readString()!!,
                substituteServiceName = parcel.readString(),
                serviceIconPng = parcel.readString()!!,
                paymentMethod = parcel.readString(),
                createdAt = parcel.readLong(),
                serverTime = parcel.readLong(),
                rideTimeout = parcel.readLong(),
                serviceStatus = parcel.run { if(readInt() == 0) null else readInt() },
                driverId = parcel.run { if(readInt() == 0) null else readInt() },
                rideDistance = parcel.readInt(),
                isPaid = parcel.readInt(),
                redispatchAttemptCount = parcel.readInt(),
                remainingEdits = parcel.readInt(),
                activeOrderFetchDelay = parcel.run { if(readInt() == 0) null else readInt() },
                undiscountedFareCent = parcel.readInt(),
                discountCent = parcel.run { if(readInt() == 0) null else readInt() },
                fareCent = parcel.readInt(),
                estimatedFareWithPromoCent = parcel.readInt(),
                estimatedFareCent = parcel.readInt(),
                estimatedRideDistance = parcel.readDouble(),
                currentLatitude = parcel.readDouble(),
                currentLongitude = parcel.readDouble(),
                estimatedPickupLatitude = parcel.readDouble(),
                estimatedPickupLongitude = parcel.readDouble(),
                estimatedDropoffLatitude = parcel.readDouble(),
                estimatedDropoffLongitude = parcel.readDouble(),
                isDpOffersAvailable = parcel.readInt() != 0,
                seenWithPromoApplied = parcel.readInt() != 0,
                isBusinessEnable = parcel.readInt() != 0,
                isPickupFeeActive = parcel.run { if (readInt() == 0) null else readInt() != 0 },
                isOfferModel = parcel.run { if (readInt() == 0) null else readInt() != 0 },
                hasWaitingFee = parcel.run { if (readInt() == 0) null else readInt() != 0 },
                hasCancellationFee = parcel.run { if (readInt() == 0) null else readInt() != 0 },
                isInterCityTrip = parcel.run { if (readInt() == 0) null else readInt() != 0 },
                offerRange = parcel.run { if (readInt() == 0) null else BiddingOfferRange.CREATOR.createFromParcel(this) },
                forwardedLatLng = parcel.run { if (readInt() == 0) null else RideForwardedLatLng.CREATOR.createFromParcel(this) },
                rider = parcel.run { if (readInt() == 0) null else RiderEntity.CREATOR.createFromParcel(this) },
                stoppages = parcel.run {
                    // A 0 flag yields null, while flag 1 with size 0 yields an empty list, so null
                    // and empty survive the round trip as different values. The size read here is
                    // the count written by writeToParcel and is also used as the list's initial
                    // capacity.
                    if (readInt() == 0) null else {
                        val size = readInt()
                        ArrayList<StoppageEntity>(size)
                            .apply {
                                for (i in 0 until size) {
                                    // Inside apply, `parcel` and `this@run` refer to the same
                                    // Parcel, so each StoppageEntity reads from the shared
                                    // position in turn.
                                    add(StoppageEntity.CREATOR.createFromParcel(parcel))
                                }
                            }
                    }
                },
                fareReceipt = parcel.run {
                    // Nested receipts are stored as outer size, then for each inner list its own
                    // size followed by its entries. For example [[a, b], [c]] is read from 1, 2,
                    // 2, a, b, 1, c. Inner lists have no null flag of their own.
                    if (readInt() == 0) null else {
                        val size = readInt()
                        ArrayList<ArrayList<RideReceiptEntity>>(size)
                            .apply {
                                for (i in 0 until size) {
                                    val innerSize = readInt()
                                    add(ArrayList<RideReceiptEntity>(innerSize).apply {
                                        for (j in 0 until innerSize) {
                                            // `this@run` is required here because `this` inside
                                            // the inner apply is the ArrayList being filled, not
                                            // the Parcel.
                                            add(RideReceiptEntity.CREATOR.createFromParcel(this@run))
                                        }
                                    })
                                }
                            }
                    }
                },
                paymentTypeDiscount = parcel.run {
                    // Uses the same flag, size and elements layout as stoppages. An empty list
                    // stays empty rather than turning into null.
                    if (readInt() == 0) null else {
                        val size = readInt()
                        ArrayList<RidesPaymentDiscount>(size)
                            .apply {
                                for (i in 0 until size) {
                                    add(RidesPaymentDiscount.CREATOR.createFromParcel(this@run))
                                }
                            }
                    }
                },
                cityId = parcel.readString(),
                pickupEta = parcel.run { if (readInt() == 0) null else RidesLivePickUpEta.CREATOR.createFromParcel(this) },
                autoPay = parcel.run { if(readInt() == 0) null else AutoPay.CREATOR.createFromParcel(this) },
                paymentInfo = parcel.run { if(readInt() == 0) null else RidesPaymentInfo.CREATOR.createFromParcel(this) }
            )
        }

        /**
         * Android uses this to allocate arrays of this type, for example when a Parcel holds a
         * typed array. The array starts filled with nulls.
         */
        override fun newArray(size: Int): Array<ActiveRideInfo?> {
            return arrayOfNulls(size)
        }
    }

    // Rebuilt as a new HashMap on every access, keyed by each discount's paymentType. Null and
    // empty lists both give an empty map. If two entries share a paymentType, the later entry
    // replaces the earlier one.
    val paymentTypeDiscountMap: HashMap<String, RidesPaymentDiscount>
        get() {
            val hashMap = hashMapOf<String, RidesPaymentDiscount>()
            // Besides the early exit, this check lets the compiler smart-cast paymentTypeDiscount
            // to non-null for the forEach below.
            if (paymentTypeDiscount.isNullOrEmpty()) return hashMap
            paymentTypeDiscount.forEach {
                hashMap[it.paymentType] = it
            }
            return hashMap
        }

    // The server sends the delay in seconds
    val activeOrderFetchDelayMillis: Long
        get() = (activeOrderFetchDelay ?: 0) * 1000L

    // Each of these helpers treats a missing server flag (null) as false, so callers get a plain
    // Boolean without handling the three-state value.
    fun isInterCityTrip() = isInterCityTrip ?: false

    fun isOfferModel() = isOfferModel ?: false

    fun isPickupFeeActive() = isPickupFeeActive ?: false

    fun hasCancellationFee() = hasCancellationFee ?: false

    fun hasWaitingFee() = hasWaitingFee ?: false

    // Returns 0 because none of the written values are file descriptors, which is the only special
    // content that describeContents reports.
    override fun describeContents(): Int {
        return 0
    }

    // Replaces the generated data-class toString with hand-picked labels. Some labels differ from
    // the property names, for example createdAt appears as createdAtInSec and rider as
    // riderEntity. Searching logs by property name can therefore miss a field.
    override fun toString(): String {
        return "ActiveRideInfo(rideId=$rideId, hashedId=$hashedId, status=$status, rideType=$rideType, pickupAddress=$pickupAddress, pickupShortAddress=$pickupShortAddress, dropOffAddress=$dropOffAddress, dropOffShortAddress=$dropOffShortAddress, uuid=$uuid, countryId=$countryId, onRideTile=$onRideTitle, currency=$currency, currencySymbol=$currencySymbol, serviceName=$serviceName, substituteServiceName=$substituteServiceName, serviceIcon=$serviceIconPng, paymentMethod=$paymentMethod, createdAtInSec=$createdAt, serverTimeInSec=$serverTime, rideTimeoutInSec=$rideTimeout, serviceStatus=$serviceStatus, driverId=$driverId, rideDistance=$rideDistance, isPaid=$isPaid, redispatchAttemptCount=$redispatchAttemptCount, remainingEdits=$remainingEdits, activeOrderFetchDelayInSec=$activeOrderFetchDelay, unDiscountedFareInCent=$undiscountedFareCent, discountInCent=$discountCent, fareInCent=$fareCent, estimatedFareWithPromoInCent=$estimatedFareWithPromoCent, estimatedFareInCent=$estimatedFareCent, estimatedRideDistance=$estimatedRideDistance, currentLatitude=$currentLatitude, currentLongitude=$currentLongitude, estimatedPickupLatitude=$estimatedPickupLatitude, estimatedPickupLongitude=$estimatedPickupLongitude, estimatedDropOffLatitude=$estimatedDropoffLatitude, estimatedDropOffLongitude=$estimatedDropoffLongitude, isDpOffersAvailable=$isDpOffersAvailable, seenWithPromoApplied=$seenWithPromoApplied, isBusinessRideEnable=$isBusinessEnable, _isPickupFeeActive=$isPickupFeeActive, _isOfferModel=$isOfferModel, _hasWaitingFee=$hasWaitingFee, _hasCancellationFee=$hasCancellationFee, _isInterCityTrip=$isInterCityTrip, offer=$offerRange, forwardedLatLng=$forwardedLatLng, riderEntity=$rider, stoppage=$stoppages, fareReceipt=$fareReceipt, _paymentTypeDiscount=$paymentTypeDiscount, cityId=$cityId, ridesLivePickupEta=$pickupEta, autoPay=$autoPay, ridesPaymentInfo=$paymentInfo)"
    }

    // The write order here is the contract that createFromParcel reads back. A property added to
    // the constructor needs a write here, a read at the same position there, and an entry in
    // toString.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Strings go through writeString, which also accepts the nullable ones such as
            // pickupShortAddress. They need no separate presence flag because readString returns
            // that null directly.
            writeString(rideId)
            writeString(hashedId)
            writeString(status)
            writeInt(rideType)
            writeString(pickupAddress)
            writeString(pickupShortAddress)
            writeString(dropOffAddress)
            writeString(dropOffShortAddress)
            writeString(uuid)
            writeString(countryId)
            writeString(onRideTitle)
            writeString(currency)
            writeString(currencySymbol)
            writeString(serviceName)
            writeString(substituteServiceName)
            writeString(serviceIconPng)
            writeString(paymentMethod)
            writeLong(createdAt)
            writeLong(serverTime)
            writeLong(rideTimeout)

            // `apply` on a nullable receiver makes `this` the Int?, and the null check smart-casts
            // it in the else branch. writeInt inside still resolves to the Parcel from the outer
            // run. For example, serviceStatus 3 writes 1, 3 and null writes 0.
            serviceStatus.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(this)
                }
            }

            driverId.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(this)
                }
            }

            // These non-null Ints are written bare, with no flag. The reader calls plain readInt
            // for them at the same positions.
            writeInt(rideDistance)
            writeInt(isPaid)
            writeInt(redispatchAttemptCount)
            writeInt(remainingEdits)

            activeOrderFetchDelay.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(this)
                }
            }

            writeInt(undiscountedFareCent)

            discountCent.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(this)
                }
            }

            writeInt(fareCent)
            writeInt(estimatedFareWithPromoCent)
            writeInt(estimatedFareCent)
            writeDouble(estimatedRideDistance)
            writeDouble(currentLatitude)
            writeDouble(currentLongitude)
            writeDouble(estimatedPickupLatitude)
            writeDouble(estimatedPickupLongitude)
            writeDouble(estimatedDropoffLatitude)
            writeDouble(estimatedDropoffLongitude)
            // Non-null Booleans are stored as ints (1 for true, 0 for false). The reader rebuilds
            // them with `!= 0`, so any nonzero int reads back as true.
            writeInt( if(isDpOffersAvailable) 1 else 0)
            writeInt( if(seenWithPromoApplied) 1 else 0)
            writeInt( if(isBusinessEnable) 1 else 0)

            // Nullable Booleans take up to two ints: 0 for null, 1, 1 for true and 1, 0 for false.
            // Dropping the flag write would make createFromParcel treat the value itself as the
            // flag.
            isPickupFeeActive.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (this) 1 else 0)
                }
            }

            isOfferModel.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (this) 1 else 0)
                }
            }

            hasWaitingFee.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (this) 1 else 0)
                }
            }

            hasCancellationFee.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (this) 1 else 0)
                }
            }

            isInterCityTrip.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (this) 1 else 0)
                }
            }

            // Nested Parcelable objects follow the flag with their own writeToParcel output
            // inline, in the same parcel. Their CREATOR must read back exactly what they write, or
            // every field after them here is misaligned.
            offerRange.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    this.writeToParcel(parcel, flags)
                }
            }

            forwardedLatLng.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    this.writeToParcel(parcel, flags)
                }
            }

            rider.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    this.writeToParcel(parcel, flags)
                }
            }

            // The size is written before the elements so the reader knows how many StoppageEntity
            // records to read. Elements carry no null flag of their own.
            stoppages.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(this.size)
                    this.forEach {
                        it.writeToParcel(parcel, flags)
                    }
                }
            }

            // Each inner list's size is written just before its entries, matching the innerSize
            // read in createFromParcel. An empty inner list writes only its size, 0.
            fareReceipt.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(this.size)
                    this.forEach {
                        writeInt(it.size)
                        it.forEach {
                            it.writeToParcel(parcel, flags)
                        }
                    }
                }
            }

            // Uses the same layout as stoppages: flag, size, then each discount's own parcel
            // output.
            paymentTypeDiscount.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(this.size)
                    this.forEach {
                        it.writeToParcel(parcel, flags)
                    }
                }
            }

            // cityId comes after the list fields rather than with the other strings, so it must be
            // read at this same position.
            writeString(cityId)

            pickupEta.apply {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    this.writeToParcel(parcel, flags)
                }
            }

            // The same flag-then-object pattern as above, compressed onto one line. autoPay and
            // paymentInfo are the last values written, matching the last two reads in
            // createFromParcel.
            autoPay.apply { if(this == null) writeInt(0) else{writeInt(1); this.writeToParcel(parcel, flags)}}
            paymentInfo.apply { if(this == null) writeInt(0) else{writeInt(1); this.writeToParcel(parcel, flags)}}
        }
    }
}
