/*
 * Wraps an optional disclaimer text from the JSON key text and copies it through an Android Parcel
 * as one string.
 */
package com.ixdenix.user.entities.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Disclaimer(
    @SerializedName("text")
    val text: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null text is written as a null string, and readString returns null for it, so absence
        // survives the round trip.
        dest.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Disclaimer> = object : Parcelable.Creator<Disclaimer> {
            override fun createFromParcel(source: Parcel): Disclaimer {
                return Disclaimer(
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<Disclaimer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
