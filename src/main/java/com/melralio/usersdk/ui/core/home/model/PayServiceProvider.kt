/*
 * Holds a payment service provider as Gson maps it from the serialized names, and is made
 * Parcelable by hand: writeToParcel writes the six constructor fields in a fixed order and CREATOR
 * reads them back in that same order.
 */
package com.melralio.usersdk.ui.core.home.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PayServiceProvider(
    @SerializedName("active") val active: Boolean,
    @SerializedName("card_length") val cardLength: Int,
    @SerializedName("code") val code: String,
    @SerializedName("cvc_length") val cvcLength: Int,
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("name") val name: String
) : Parcelable {
    /**
     * Declared outside the constructor, so it is not written to the parcel and is not part of
     * equals or hashCode; a copy rebuilt by CREATOR starts unselected.
     */
    var isSelected: Boolean = false

    /**
     * Upper-cases only the first character, e.g. "visa" becomes "Visa"; an empty name is returned
     * as is.
     */
    val capitalizedName: String
        get() = if (name.isNotEmpty()) {
            name[0].uppercaseChar() + name.substring(1)
        } else {
            name
        }



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is written as 1 or 0, and any change to this order must be mirrored in
        // createFromParcel.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(cardLength)
        parcel.writeString(code)
        parcel.writeInt(cvcLength)
        parcel.writeString(iconUrl)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayServiceProvider> {
        override fun createFromParcel(parcel: Parcel): PayServiceProvider {
            return PayServiceProvider(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PayServiceProvider?> {
            return arrayOfNulls(size)
        }
    }
}
