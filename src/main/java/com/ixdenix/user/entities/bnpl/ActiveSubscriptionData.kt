/*
 * Pairs a flag that allows subscribing to a next package with the list of active subscriptions,
 * and parcels that list by hand instead of through a typed-list helper.
 */
package com.ixdenix.user.entities.bnpl

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ActiveSubscriptionData(

    @SerializedName("allow_next_package_subscription")
    val allowNextPackageSubscription: Boolean,

    @SerializedName("subscriptions")
    val activeSubscriptions: List<ActiveSubscription>,

    ): Parcelable {

    /**
     * The layout is the flag, then the count, then each subscription's own fields inline with no
     * class marker. For example, two entries give an int of 1 or 0, the int 2, and then two
     * thirteen-value records.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (allowNextPackageSubscription) 1 else 0)

        parcel.writeInt(activeSubscriptions.size)
        for (subscription in activeSubscriptions) {
            subscription.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActiveSubscriptionData> {
        override fun createFromParcel(parcel: Parcel): ActiveSubscriptionData {
            val allowNextSubscription = parcel.readInt() != 0
            // The count sets how many records are read, so a list written empty (count 0) reads
            // back as an empty ArrayList.
            val size = parcel.readInt()
            val activeSubscriptions = ArrayList<ActiveSubscription>(size)
            repeat(size) {
                activeSubscriptions.add(ActiveSubscription.createFromParcel(parcel))
            }
            return ActiveSubscriptionData(allowNextSubscription, activeSubscriptions)
        }

        override fun newArray(size: Int): Array<ActiveSubscriptionData?> {
            return arrayOfNulls(size)
        }
    }
}
