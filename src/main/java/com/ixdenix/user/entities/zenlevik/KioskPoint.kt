/*
 * Holds a kiosk with its id, name, address and coordinates, parsed by Gson. The selected flag has
 * no serialized name and is a var, so the app can set it after parsing. writeToParcel and
 * KioskPointCreator share the order id, name, address, lat, lon, selected, with the flag sent as
 * an int.
 */
package com.ixdenix.user.entities.zenlevik

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class KioskPoint(
    @SerializedName("kiosk_id")
    val kioskId: Int,
    @SerializedName("kiosk_name")
    val kioskName: String,
    @SerializedName("kiosk_address")
    val kioskAddress: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    var selected: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KioskPoint> = KioskPointCreator()
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KioskPoint) return false

        if (kioskId != other.kioskId) return false
        if (kioskName != other.kioskName) return false
        if (kioskAddress != other.kioskAddress) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches how
        // Double.hashCode tells values apart, so equals stays consistent with hashCode.
        if (lat.compareTo(other.lat) != 0) return false
        if (lon.compareTo(other.lon) != 0) return false
        // selected takes part in both equals and hashCode, so changing it on a stored point
        // changes its hash. A point held in a hash-based set, or used as a map key, must not be
        // toggled while it is stored there.
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = kioskId
        result = 31 * result + kioskName.hashCode()
        result = 31 * result + kioskAddress.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "KioskPoint(kioskId=$kioskId, kioskName=$kioskName, kioskAddress=$kioskAddress, lat=$lat, lon=$lon, isSelected=$selected)"
    }

    class KioskPointCreator : Parcelable.Creator<KioskPoint> {
        override fun createFromParcel(parcel: Parcel): KioskPoint {
            // The coordinates come back as raw doubles, and any nonzero int restores selected as
            // true, in the order writeToParcel wrote them.
            return KioskPoint(
                kioskId = parcel.readInt(),
                kioskName = parcel.readString()!!,
                kioskAddress = parcel.readString()!!,
                lat = parcel.readDouble(),
                lon = parcel.readDouble(),
                selected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<KioskPoint?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(kioskId)
        parcel.writeString(kioskName)
        parcel.writeString(kioskAddress)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeInt(if (selected) 1 else 0)
    }
}
