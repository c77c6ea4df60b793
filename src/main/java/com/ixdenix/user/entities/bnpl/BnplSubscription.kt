/*
 * Records whether a subscription is active and an optional name, and copies both through a Parcel.
 */
package com.ixdenix.user.entities.bnpl

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BnplSubscription(

    @SerializedName("is_subscribed")
    val isSubscribed: Boolean,

    @SerializedName("name")
    val name: String? = null

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSubscribed) 1 else 0)
        // writeString accepts null, and readString in createFromParcel returns it without an
        // assertion, so a missing name comes back as null.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BnplSubscription> {
        override fun createFromParcel(parcel: Parcel): BnplSubscription {
            return BnplSubscription(
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BnplSubscription?> {
            return arrayOfNulls(size)
        }
    }
}
