/*
 * Wraps a list of ride ids for an appeal request, which Gson serializes under the single key
 * ride_id as an array. For parcelling, the whole list is written as one string list.
 */
package com.ixdenix.user.ui.rides.cancellationfee.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RequestAppeal(
    @SerializedName("ride_id")
    private val rideIds: ArrayList<String>
) : Parcelable {
    /**
     * createStringArrayList reads the list written by writeStringList, and !! rejects a null list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(rideIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestAppeal> {
        override fun createFromParcel(parcel: Parcel): RequestAppeal {
            return RequestAppeal(parcel)
        }

        override fun newArray(size: Int): Array<RequestAppeal?> {
            return arrayOfNulls(size)
        }
    }
}
