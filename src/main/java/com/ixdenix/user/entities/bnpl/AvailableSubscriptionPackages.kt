/*
 * Holds the list of subscription packages found under the JSON key "data" and parcels it as a
 * count followed by each package's fields inline.
 */
package com.ixdenix.user.entities.bnpl

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AvailableSubscriptionPackages(

    @SerializedName("data")
    val availableSubscriptionPackageList: ArrayList<SubscriptionPackage>

): Parcelable{

    /**
     * No class name is written per entry, so reading relies on each record being read back as a
     * SubscriptionPackage in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(availableSubscriptionPackageList.size)

        for (subscriptionPackage in availableSubscriptionPackageList) {
            subscriptionPackage.writeToParcel(parcel, flags)
        }

    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailableSubscriptionPackages> {
        override fun createFromParcel(parcel: Parcel): AvailableSubscriptionPackages {

            // Reads exactly the written count of packages, into an ArrayList presized to that
            // count. A count of 0 gives an empty list.
            val size = parcel.readInt()
            val subscriptionPackages = ArrayList<SubscriptionPackage>(size)

            for (i in 0 until size) {
                val subscriptionPackage = SubscriptionPackage.createFromParcel(parcel)
                subscriptionPackages.add(subscriptionPackage)
            }

            return AvailableSubscriptionPackages(subscriptionPackages)
        }

        override fun newArray(size: Int): Array<AvailableSubscriptionPackages?> {
            return arrayOfNulls(size)
        }
    }
}
