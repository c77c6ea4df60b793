/*
 * Holds the title of a purchased offer, read from JSON by Gson and passed between components as a
 * Parcelable.
 */
package com.ixdenix.sdk.topup.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PurchasedOffer(
    @SerializedName("title")
    val title: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This single nullable string is the whole parcel layout, so createFromParcel reads
        // exactly one string back.
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PurchasedOffer> {
        override fun createFromParcel(parcel: Parcel): PurchasedOffer {
            return PurchasedOffer(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PurchasedOffer?> {
            return arrayOfNulls(size)
        }
    }
}
