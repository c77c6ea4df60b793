/*
 * Holds a state's id, transition id and name from JSON and copies them through a Parcel as two
 * ints followed by a string. createFromParcel reads them back in the same order.
 */
package com.ixdenix.user.entities.zenlevik

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuasaLiaState(
    @SerializedName("id")
    val id: Int,
    @SerializedName("transition_id")
    val transitionId: Int,
    @SerializedName("name")
    val name: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(transitionId)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuasaLiaState> {
        override fun createFromParcel(parcel: Parcel): QuasaLiaState {
            // The two ints are read by position, so writing transitionId before id would swap them
            // without error. A null name makes !! throw NullPointerException.
            return QuasaLiaState(parcel.readInt(), parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<QuasaLiaState?> {
            return arrayOfNulls(size)
        }
    }
}
