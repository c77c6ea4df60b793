/*
 * Wraps the list of bidding offers from the offers JSON key and parcels it as a count followed by
 * each offer's fields written inline.
 */
package com.ixdenix.user.entities.ridesentities

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class RidesBidding(
        @SerializedName("offers") val offers: ArrayList<RiderBiddingOffer>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RidesBidding> = RidesBiddingCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count tells the creator how many offers to read; an empty list writes just 0 and
        // reads back as an empty list.
        out.writeInt(offers.size)
        for (offer in offers)
            offer.writeToParcel(out, flags)
    }

    private class RidesBiddingCreator : Parcelable.Creator<RidesBidding> {
        override fun createFromParcel(source: Parcel): RidesBidding {
            val offersSize = source.readInt()
            // The list is presized to the count so it does not regrow while filling.
            val list = ArrayList<RiderBiddingOffer>(offersSize)
            (0 until offersSize).forEach { _ ->
                list.add(RiderBiddingOffer.CREATOR.createFromParcel(source))
            }
            return RidesBidding(list)
        }

        override fun newArray(size: Int): Array<RidesBidding?> = arrayOfNulls(size)

    }
}
