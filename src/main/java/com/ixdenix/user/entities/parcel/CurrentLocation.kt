/*
 * Carries a latitude and longitude pair that Gson reads from lat and lon, and copies it through an
 * Android Parcel as two doubles in that order. It is a plain class, so equality and hashing go by
 * reference, not by the coordinates.
 */
package com.ixdenix.user.entities.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CurrentLocation(
    @SerializedName("lat")
    val lat: Double,

    @SerializedName("lon")
    val lon: Double
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentLocation> = object : Parcelable.Creator<CurrentLocation> {
            override fun createFromParcel(source: Parcel): CurrentLocation {
                // Reads lat then lon; swapping these would silently transpose the coordinates.
                return CurrentLocation(
                    source.readDouble(),
                    source.readDouble()
                )
            }

            override fun newArray(size: Int): Array<CurrentLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
