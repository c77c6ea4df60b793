/*
 * Holds a payment icon and a payment type name from JSON and moves them through Parcels as two
 * strings, icon first, with createFromParcel reading them in the same order.
 */
package com.ixdenix.user.entities.ridesentities.onride

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RidesPaymentInfo(
    @field:SerializedName("payment_icon") val paymentIcon: String,
    @field:SerializedName("payment_type_name") val paymentTypeName: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentIcon)
        parcel.writeString(paymentTypeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RidesPaymentInfo> {
        override fun createFromParcel(parcel: Parcel): RidesPaymentInfo {
            // Both reads are asserted non-null, so a null written for either field makes this
            // throw NullPointerException.
            return RidesPaymentInfo(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RidesPaymentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
