/*
 * Holds the personal details Gson reads from a JSON response, all of them optional, and parcels
 * them as five nullable strings whose write order createFromParcel mirrors.
 */
package com.ixdenix.user.domain.model.bnpl

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResponseData(
    @SerializedName("dob") val dob: String?,
    @SerializedName("father_name") val fatherName: String?,
    @SerializedName("mother_name") val motherName: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("permanent_address") val permanentAddressEng: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order is dob, father name, mother name, name, permanent address. The creator below reads
     * by position, so reordering either side swaps fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(dob)
        writeString(fatherName)
        writeString(motherName)
        writeString(name)
        writeString(permanentAddressEng)
    }

    /**
     * Lists every field by name in the same form a data class would print.
     */
    override fun toString(): String {
        return "ResponseData(dob=$dob, fatherName=$fatherName, motherName=$motherName, name=$name, permanentAddressEng=$permanentAddressEng)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseData> = object : Parcelable.Creator<ResponseData> {
            // Reads the five strings by position, and a null written for any field reads back as
            // null.
            override fun createFromParcel(source: Parcel): ResponseData =
                ResponseData(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )

            override fun newArray(size: Int): Array<ResponseData?> = arrayOfNulls(size)
        }
    }
}
