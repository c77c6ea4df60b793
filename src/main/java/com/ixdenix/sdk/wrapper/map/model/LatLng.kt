/*
 * Holds a latitude/longitude pair that can be written to and rebuilt from a Parcel, and keeps a
 * matching Google Maps LatLng.
 */
package com.ixdenix.sdk.wrapper.map.model

import android.os.Parcel
import android.os.Parcelable

data class LatLng(val latitude: Double, val longitude: Double) : Parcelable {
    /**
     * Built once at construction. It sits outside the primary constructor, so the data-class
     * equals, hashCode and copy ignore it.
     */
    internal val google = com.google.android.gms.maps.model.LatLng(latitude, longitude)

    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LatLng> = object : Parcelable.Creator<LatLng> {
            // Kotlin evaluates arguments left to right, so the first double read becomes latitude,
            // which matches the write order.
            override fun createFromParcel(parcel: Parcel) = LatLng(parcel.readDouble(), parcel.readDouble())
            override fun newArray(size: Int): Array<LatLng?> = arrayOfNulls(size)
        }
    }
}
