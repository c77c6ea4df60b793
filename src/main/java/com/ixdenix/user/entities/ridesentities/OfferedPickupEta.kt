/*
 * Gives the pickup distance in meters and duration in seconds from JSON and parcels both as ints,
 * distance first.
 */
package com.ixdenix.user.entities.ridesentities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OfferedPickupEta(
        @SerializedName("distance") val distanceInMeters: Int,
        @SerializedName("duration") val durationInSeconds: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferedPickupEta> = OfferedPickupEtaCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(distanceInMeters)
        out.writeInt(durationInSeconds)
    }

    private class OfferedPickupEtaCreator : Parcelable.Creator<OfferedPickupEta> {
        /**
         * Kotlin evaluates arguments left to right, so the first int read becomes the distance and
         * the second the duration, matching writeToParcel.
         */
        override fun createFromParcel(source: Parcel) = OfferedPickupEta(source.readInt(), source.readInt())

        override fun newArray(size: Int): Array<OfferedPickupEta?> = arrayOfNulls(size)

    }
}
