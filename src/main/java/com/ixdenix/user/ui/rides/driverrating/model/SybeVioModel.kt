/*
 * Holds a flat summary of a single ride, covering ids, addresses, coordinates, fares in cents, a
 * creation timestamp, two flags and a status, so it can be passed through Android parcels.
 * writeToParcel writes the fields in declaration order. Creator.createFromParcel reads them back
 * in that same order and passes them positionally to the constructor. Adding, removing or
 * reordering a field therefore needs matching edits in the constructor, the writer and the reader,
 * or later values will be read into the wrong fields. Only cityId may be null. Every other string
 * is read back with !!, so a parcel holding a null there throws NullPointerException.
 */
package com.ixdenix.user.ui.rides.driverrating.model

import android.os.Parcel
import android.os.Parcelable

data class SybeVioModel(
    val rideId: String,
    val hashId: String,
    val riderName: String,
    val vellaNorPic: String,
    val countryId: String,
    val rideType: Int,
    val vehicleType: String,
    val pickupAddress: String,
    val dropOffAddress: String,
    val paymentMethod: String,
    val serviceTag: String,
    val serviceTagIcon: String,
    val estimatedPickupLatitude: Double,
    val estimatedPickupLongitude: Double,
    val estimatedDropOffLatitude: Double,
    val estimatedDropOffLongitude: Double,
    val actualFareInCent: Int,
    val payableFareInCent: Int,
    val discountInCent: Int,
    val createdAt: Long,
    val isBikeService: Boolean,
    val isOfferModel: Boolean,
    val cityId: String?,
    val status: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rideId)
        out.writeString(hashId)
        out.writeString(riderName)
        out.writeString(vellaNorPic)
        out.writeString(countryId)
        out.writeInt(rideType)
        out.writeString(vehicleType)
        out.writeString(pickupAddress)
        out.writeString(dropOffAddress)
        out.writeString(paymentMethod)
        out.writeString(serviceTag)
        out.writeString(serviceTagIcon)
        out.writeDouble(estimatedPickupLatitude)
        out.writeDouble(estimatedPickupLongitude)
        out.writeDouble(estimatedDropOffLatitude)
        out.writeDouble(estimatedDropOffLongitude)
        out.writeInt(actualFareInCent)
        out.writeInt(payableFareInCent)
        out.writeInt(discountInCent)
        out.writeLong(createdAt)
        // Parcel has no direct boolean write used here, so each flag is stored as 1 or 0. The
        // reader turns any non-zero int back into true.
        out.writeInt(if (isBikeService) 1 else 0)
        out.writeInt(if (isOfferModel) 1 else 0)
        // This is the one nullable string. It is written as-is and read without !!, so a null
        // cityId comes back as null.
        out.writeString(cityId)
        out.writeString(status)
    }


    /**
     * Arguments are positional and rely only on read order. For example, the first readInt
     * supplies rideType and the next three doubles supply the pickup and drop-off coordinates.
     */
    class Creator : Parcelable.Creator<SybeVioModel> {
        override fun newArray(size: Int): Array<SybeVioModel?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): SybeVioModel {
            return SybeVioModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
            )
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SybeVioModel> = Creator()
    }
}
