/*
 * Carries a drop-off latitude and longitude, mapped from JSON fields by Gson, through Android
 * Parcels. The writer and CREATOR must both handle latitude before longitude, each as an int flag
 * optionally followed by a double.
 */
package com.ixdenix.user.entities.ridesentities.onride

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RideForwardedLatLng(
    @field:SerializedName("dropoff_latitude") val dropOffLatitude: Double?,
    @field:SerializedName("dropoff_longitude") val dropOffLongitude: Double?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // each nullable value is preceded by a presence flag (0 = null, 1 = present)
        if (dropOffLatitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(dropOffLatitude)
        }
        if (dropOffLongitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(dropOffLongitude)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RideForwardedLatLng> {
        override fun createFromParcel(parcel: Parcel): RideForwardedLatLng {
            // Arguments are evaluated left to right, so latitude is read first; the two tests are
            // written differently but both treat 0 as null.
            return RideForwardedLatLng(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<RideForwardedLatLng?> {
            return arrayOfNulls(size)
        }
    }
}
