/*
 * Wraps ActiveSubscriptionData under the JSON key "data" and adds nothing of its own to the
 * parcel.
 */
package com.ixdenix.user.entities.bnpl

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ActiveSubscriptionPackages(

    @SerializedName("data")
    val activeSubscriptionData: ActiveSubscriptionData
    ): Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Delegates the whole write, so this type's parcel form is the same as
         * ActiveSubscriptionData's, and createFromParcel can hand the parcel straight to that
         * creator.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                activeSubscriptionData.writeToParcel(this, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<ActiveSubscriptionPackages> {
            override fun createFromParcel(parcel: Parcel): ActiveSubscriptionPackages {
                return ActiveSubscriptionPackages(
                    ActiveSubscriptionData.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<ActiveSubscriptionPackages?> {
                return arrayOfNulls(size)
            }
        }
}
