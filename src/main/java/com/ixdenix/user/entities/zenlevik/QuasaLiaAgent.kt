/*
 * Holds an agent's name, phone and image strings from JSON and copies them into a Parcel in a
 * fixed order. createFromParcel reads them back in that same order, and QuasaLia only writes an
 * agent after its presence int.
 */
package com.ixdenix.user.entities.zenlevik

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuasaLiaAgent(
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("image")
    val image: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuasaLiaAgent> {
        override fun createFromParcel(parcel: Parcel): QuasaLiaAgent {
            // Each !! throws NullPointerException if the matching string was written as null.
            return QuasaLiaAgent(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<QuasaLiaAgent?> {
            return arrayOfNulls(size)
        }
    }
}
