/*
 * Holds an NID number and an optional date of birth read by Gson, and parcels them as two strings,
 * number first.
 */
package com.ixdenix.user.domain.model.bnpl

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NidFrontUploadResponseData(
    @SerializedName("nid_number") val nidNumber: String,
    @SerializedName("dob") val dob: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(nidNumber)
        writeString(dob)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NidFrontUploadResponseData> = object : Parcelable.Creator<NidFrontUploadResponseData> {
            // Reads the number first, then the date. The number must be non-null in the parcel,
            // because a null there makes the !! throw NullPointerException.
            override fun createFromParcel(source: Parcel): NidFrontUploadResponseData =
                NidFrontUploadResponseData(
                    source.readString()!!,
                    source.readString()
                )

            override fun newArray(size: Int): Array<NidFrontUploadResponseData?> = arrayOfNulls(size)
        }
    }
}
