/*
 * Describes one ride that carries a cancellation fee, including its nested fee info, addresses,
 * optional driver and optional stoppage list. It is parcelled field by field, with nested objects
 * delegating to their own CREATOR or writeToParcel.
 */
package com.ixdenix.user.ui.rides.cancellationfee.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.ridesentities.StoppageEntity

data class CancellationFeeItem(
    @SerializedName("cancellation_fee_info")
    val cancellationFeeInfo: CancellationFeeInfo,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("ride_id")
    val rideId: String,
    @SerializedName("currency_symbol")
    val currencySymbol: String,
    @SerializedName("pickup_address")
    val pickupAddress: String,
    @SerializedName("dropoff_address")
    val dropOffAddress: String,
    @SerializedName("hashed_id")
    val hashedId: String,
    @SerializedName("driver")
    val driverInfo: DriverInfo?,
    @SerializedName("stoppage")
    val stoppage: List<StoppageEntity>?

) : Parcelable {

    /**
     * Reads in the same order that writeToParcel writes. The fee info has no presence marker, so
     * it is always expected, and each non-null string is asserted with !!, so a null read back for
     * any of them throws.
     */
    constructor(parcel: Parcel) : this(
        cancellationFeeInfo = CancellationFeeInfo.CREATOR.createFromParcel(parcel),
        createdAt = parcel.readLong(),
        rideId = parcel.readString()!!,
        currencySymbol = parcel.readString()!!,
        pickupAddress = parcel.readString()!!,
        dropOffAddress = parcel.readString()!!,
        hashedId = parcel.readString()!!,
        driverInfo = if (parcel.readInt() == 0) null else DriverInfo.CREATOR.createFromParcel(parcel),
        stoppage = if (parcel.readInt() == 0) null else {
            // For the stoppage list, a present marker is followed by the count and then each
            // entry. For example, two stops are written as 1, 2, entry, entry, and the ArrayList
            // is presized to that count.
            val stoppageListSize: Int = parcel.readInt()
            val stoppageListObj: MutableList<StoppageEntity> = ArrayList(stoppageListSize)
            for (i in 0 until stoppageListSize) {
                stoppageListObj.add(StoppageEntity.CREATOR.createFromParcel(parcel))
            }
            stoppageListObj
        }

        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The fee info is written first and unconditionally, matching the constructor, so it must
        // be non-null here.
        cancellationFeeInfo.writeToParcel(parcel, flags)
        parcel.writeLong(createdAt)
        parcel.writeString(rideId)
        parcel.writeString(currencySymbol)
        parcel.writeString(pickupAddress)
        parcel.writeString(dropOffAddress)
        parcel.writeString(hashedId)
        if (driverInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            driverInfo.writeToParcel(parcel, flags)
        }

        // A null list writes only 0, while an empty list writes 1 then 0, so the reader keeps the
        // difference between missing and empty.
        if (stoppage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stoppage.size)
            for (stoppageEntity: StoppageEntity in stoppage) {
                stoppageEntity.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CancellationFeeItem> {
        override fun createFromParcel(parcel: Parcel): CancellationFeeItem {
            return CancellationFeeItem(parcel)
        }

        override fun newArray(size: Int): Array<CancellationFeeItem?> {
            return arrayOfNulls(size)
        }
    }
}
