/*
 * Holds a sender's name, phone and address from JSON and passes them through a Parcel as three
 * strings in a fixed order. QuasaLia guards a sender with a presence int, so this class only
 * handles a sender that is present.
 */
package com.ixdenix.user.entities.zenlevik

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuasaLiaSender(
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

    companion object CREATOR : Parcelable.Creator<QuasaLiaSender> {
        override fun createFromParcel(parcel: Parcel): QuasaLiaSender {
            // Reads the three strings in their write order. A null in any of them makes !! throw
            // NullPointerException.
            return QuasaLiaSender(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<QuasaLiaSender?> {
            return arrayOfNulls(size)
        }
    }
}
