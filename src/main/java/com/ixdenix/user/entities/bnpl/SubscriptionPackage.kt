/*
 * Describes one subscription package read from JSON, plus a mutable selected flag, and copies all
 * nine values through a Parcel. Write and read handle the same nine values in the same order:
 * strings and the list as their own entries, and booleans as ints of 1 or 0.
 * AvailableSubscriptionPackages writes and reads these records back to back, so any change to this
 * layout also changes that list's parcel layout.
 */
package com.ixdenix.user.entities.bnpl

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubscriptionPackage(

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val packageName: String,

    @SerializedName("price")
    val price: Double,

    @SerializedName("billing_cycles")
    val billingCycles: Int,

    @SerializedName("currency")
    val currency: String,

    @SerializedName("is_auto_renewable")
    val isAutoRenewable: Boolean,

    @SerializedName("is_suggested")
    val isSuggested: Boolean,

    @SerializedName("benefits")
    val benefits: List<String>,

    var selected: Boolean

    ):Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(id)
                writeString(packageName)
                writeDouble(price)
                writeInt(billingCycles)
                writeString(currency)
                writeInt(if (isAutoRenewable) 1 else 0)
                writeInt(if (isSuggested) 1 else 0)
                // writeStringList writes the list's size and then its entries.
                // createStringArrayList reads them into a new ArrayList, whose non-null result is
                // then asserted.
                writeStringList(benefits)
                // selected has no JSON key, yet its current value is kept through the parcel.
                writeInt(if (selected) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SubscriptionPackage> {
            /**
             * The arguments follow the write order exactly: id, name, price, billing cycles,
             * currency, the two flags, benefits, and then selected.
             */
            override fun createFromParcel(parcel: Parcel): SubscriptionPackage {
                return SubscriptionPackage(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt()!=0,
                    parcel.createStringArrayList()!!,
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<SubscriptionPackage?> {
                return arrayOfNulls(size)
            }
        }
}
