/*
 * Holds one chosen place (coordinates, address texts, an optional place id, a type code and flags)
 * and lets it travel between Android components as a Parcelable. writeToParcel and the CREATOR's
 * createFromParcel must handle the fields in exactly the same order and encoding, so adding or
 * reordering a field means changing both together.
 */
package com.ixdenix.user.ui.base

import android.os.Parcel
import android.os.Parcelable
import com.ixdenix.sdk.wrapper.map.model.LatLng

data class LocationData(
        var latLng: LatLng? = null,
        var locationId: String? = null,
        var addressName: String? = null,
        var addressTitle: String? = null,
        var additionalInfo: String? = null,
        var shortAddress: String? = null,
        var placeId: Long? = null,
        var addressType: Int = -1,
        var isNewAddress: Boolean = true,
        var addressSource: String? = ""
) : Parcelable {

    /**
     * Treats a zero coordinate as unset. A point at latitude 0.0, longitude 31.2 counts as
     * invalid, and so does a null latLng.
     */
    fun hasValidLatLng(): Boolean {
        return latLng?.latitude != null && latLng?.latitude != 0.0 && latLng?.longitude != null && latLng?.longitude != 0.0
    }

    /**
     * Falls back to 0.0 when no coordinates are set, a value that hasValidLatLng rejects.
     */
    fun getLatitude(): Double {
        return latLng?.latitude ?: 0.0
    }

    fun getLongitude(): Double {
        return latLng?.longitude ?: 0.0
    }

    /** A copy with every field kept, for Java callers (the generated copy takes every field). */
    fun copy(): LocationData = copy(latLng = latLng)

    /**
     * Needs both usable coordinates and a non-empty addressName; the other text fields are not
     * checked.
     */
    fun isComplete(): Boolean {
        return hasValidLatLng() && !addressName.isNullOrEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(latLng, flags)
        dest.writeString(locationId)
        dest.writeString(addressName)
        dest.writeString(addressTitle)
        dest.writeString(additionalInfo)
        dest.writeString(shortAddress)

        // The nullable Long goes out as a presence flag (0 or 1), followed by the value only when
        // present. createFromParcel reads the flag first and reads no long after a 0.
        if (placeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(placeId!!)
        }

        dest.writeInt(addressType)
        // The boolean is stored as an int, 1 for true and 0 for false; reading treats any non-zero
        // value as true.
        dest.writeInt(if (isNewAddress) 1 else 0)
        dest.writeString(addressSource)
    }

    companion object CREATOR: Parcelable.Creator<LocationData> {
        override fun createFromParcel(parcel: Parcel): LocationData {
           return LocationData(
                   parcel.readParcelable(LocationData::class.java.classLoader),
                   parcel.readString(),
                   parcel.readString(),
                   parcel.readString(),
                   parcel.readString(),
                   parcel.readString(),
                   if (parcel.readInt() == 0) null else parcel.readLong(),
                   parcel.readInt(),
                   parcel.readInt() != 0,
                   parcel.readString()
           )
        }

        override fun newArray(size: Int): Array<LocationData?> {
            return arrayOfNulls(size)
        }
    }

}
