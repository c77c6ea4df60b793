/*
 * Holds a food order's payment type, logo and name as Gson reads them from JSON, and carries them
 * through a Parcel. writeToParcel writes the three strings in a fixed order, and CREATOR reads
 * them back in that same order.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FoodOrderPaymentInfo(
    @SerializedName("type")
    val type: String,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("name")
    val name: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(logo)
        parcel.writeString(name)
    }

    class PaymentInfoCreator : Parcelable.Creator<FoodOrderPaymentInfo> {
        override fun createFromParcel(parcel: Parcel): FoodOrderPaymentInfo {
            // The reads must follow the type, logo, name order of writeToParcel; each value is
            // asserted non-null, so a null string in the parcel throws NullPointerException here.
            return FoodOrderPaymentInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FoodOrderPaymentInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoodOrderPaymentInfo> = PaymentInfoCreator()
    }
}
