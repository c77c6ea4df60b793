/*
 * Carries a ride request's pickup, drop-off and optional intermediate stops between Android
 * components, using hand-written Parcelable code. writeToParcel and Creator.createFromParcel must
 * use the same order: pickup, drop-off, a presence flag, then the stop count and each stop. Any
 * field change has to update both sides together.
 */
package com.ixdenix.user.ui.rides.common

import android.os.Parcel
import android.os.Parcelable
import com.ixdenix.user.ui.base.LocationData

data class RideRequestInfo(
    val pickupLocationData: LocationData,
    val dropOffLocationData: LocationData,
    val stoppageLocation: ArrayList<LocationData>? = null
) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RideRequestInfo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        pickupLocationData.writeToParcel(out, flags)
        dropOffLocationData.writeToParcel(out, flags)
        // A flag separates a null list from an empty one. Null writes 0. An empty list writes 1
        // and then 0, and reads back as an empty list. Two stops write 1, 2 and then both stops.
        if (stoppageLocation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(stoppageLocation.size)
            for (stoppageLocationData in stoppageLocation) {
                stoppageLocationData.writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<RideRequestInfo> {
        override fun createFromParcel(
            parcel: Parcel,
        ): RideRequestInfo {
            val pickupLocationData = LocationData.CREATOR.createFromParcel(parcel)
            val dropOffLocationData = LocationData.CREATOR.createFromParcel(parcel)
            val stoppageLocationDataList: ArrayList<LocationData>?
            stoppageLocationDataList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The list is pre-sized with the count read from the parcel. The loop then reads
                // exactly that many LocationData entries.
                ArrayList<LocationData>(size).apply {
                    var i = 0
                    while (i < size) {
                        add(LocationData.CREATOR.createFromParcel(parcel))
                        i++
                    }
                }

            }
            return RideRequestInfo(
                pickupLocationData = pickupLocationData,
                dropOffLocationData = dropOffLocationData,
                stoppageLocation = stoppageLocationDataList
            )
        }

        override fun newArray(size: Int): Array<RideRequestInfo?> {
            return arrayOfNulls(size)
        }
    }
}
