/*
 * Holds a kiosk's name, address, optional phone and coordinates from JSON, and copies them through
 * a Parcel. writeToParcel puts three strings and then two doubles, and createFromParcel reads them
 * back in that same order.
 */
package com.ixdenix.user.entities.zenlevik

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuasaLiaKiosk(
    @SerializedName("name")
    val name: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("lat")
    val latitude: Double,
    @SerializedName("lon")
    val longitude: Double
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        // Phone may be null. writeString and readString carry null themselves, so it needs no
        // presence int, unlike the nullable numbers in QuasaLia.
        parcel.writeString(phone)
        // Latitude goes before longitude. Both are doubles, so swapping them on one side only
        // would exchange the coordinates without any error.
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuasaLiaKiosk> {
        override fun createFromParcel(parcel: Parcel): QuasaLiaKiosk {
            // Only phone skips !!, so a null name or address read here throws
            // NullPointerException.
            return QuasaLiaKiosk(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<QuasaLiaKiosk?> {
            return arrayOfNulls(size)
        }
    }
}
