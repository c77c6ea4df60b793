/*
 * Holds a receiver's name, phone and address from JSON and passes them through a Parcel as three
 * strings in a fixed order. QuasaLia writes this object with no presence int, so its parcel always
 * contains one.
 */
package com.ixdenix.user.entities.zenlevik

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuasaLiaReceiver(
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("address")
    val address: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuasaLiaReceiver> {
        override fun createFromParcel(parcel: Parcel): QuasaLiaReceiver {
            // Reads the three strings in their write order. A null in any of them makes !! throw
            // NullPointerException.
            return QuasaLiaReceiver(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<QuasaLiaReceiver?> {
            return arrayOfNulls(size)
        }
    }
}
