/*
 * Holds a pickup distance, a duration and a polyline string from JSON and moves them through
 * Parcels as a double, a long and a string, read back in that same order.
 */
package com.ixdenix.user.entities.ridesentities.onride

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RidesLivePickUpEta(
    @field:SerializedName("distance") val distanceInMeter: Double,
    @field:SerializedName("duration") val durationInSecond: Long,
    @field:SerializedName("polyline") val polyline: String
) : Parcelable {

    /**
     * No unit conversion happens here: the values of the JSON fields distance and duration are
     * written and read unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(distanceInMeter)
        parcel.writeLong(durationInSecond)
        parcel.writeString(polyline)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RidesLivePickUpEta> {
        override fun createFromParcel(parcel: Parcel): RidesLivePickUpEta {
            // The polyline read is asserted non-null, so a null polyline in the parcel throws
            // here.
            return RidesLivePickUpEta(
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RidesLivePickUpEta?> {
            return arrayOfNulls(size)
        }
    }
}
