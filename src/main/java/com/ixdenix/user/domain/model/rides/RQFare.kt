/*
 * Pairs a fare amount with an intercity flag, mapped to the fare and is_intercity JSON keys, and
 * makes it Parcelable so it can be passed in a Bundle or Intent.
 */
package com.ixdenix.user.domain.model.rides

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RQFare constructor(

    @SerializedName("fare")
    var fare: Int,

    @SerializedName("is_intercity")
    var isIntercity: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(fare)
        // The flag is stored as an int, true as 1 and false as 0; createFromParcel turns any
        // nonzero value back into true.
        parcel.writeInt(if (isIntercity) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RQFare> {
        override fun createFromParcel(parcel: Parcel): RQFare {
            // Reads must follow the write order: fare first, then the flag.
            return RQFare(
                parcel.readInt(),
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RQFare?> {
            return arrayOfNulls(size)
        }
    }

}
