/*
 * Holds the driver's name, number and profile picture as non-null private strings. It is parcelled
 * as three strings in that order, and only the picture is exposed, through getProfilePic.
 */
package com.ixdenix.user.ui.rides.cancellationfee.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DriverInfo(
    @SerializedName("name")
    private val name: String,
    @SerializedName("number")
    private val number: String,
    @SerializedName("profile_pic")
    private val profilePic: String
) : Parcelable {
    /**
     * Reads the three strings in the order writeToParcel wrote them, and each one is asserted
     * non-null with !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(number)
        parcel.writeString(profilePic)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DriverInfo> {
        override fun createFromParcel(parcel: Parcel): DriverInfo {
            return DriverInfo(parcel)
        }

        override fun newArray(size: Int): Array<DriverInfo?> {
            return arrayOfNulls(size)
        }
    }

    fun getProfilePic() = profilePic

}
