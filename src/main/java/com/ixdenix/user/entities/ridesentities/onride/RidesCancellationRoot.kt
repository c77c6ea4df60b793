/*
 * Wraps the list of cancellation reasons from JSON and moves it through Parcels as a count
 * followed by each reason written inline by RidesCancellationReason. createFromParcel reads the
 * count and then calls RidesCancellationReason.CREATOR that many times, so both sides must agree
 * on that item layout.
 */
package com.ixdenix.user.entities.ridesentities.onride

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RidesCancellationRoot(
    @field:SerializedName("cancellation_reasons") val cancellationReasonEntity: ArrayList<RidesCancellationReason>
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // size followed by the items, without per-item null markers
        parcel.writeInt(cancellationReasonEntity.size)
        for (reason in cancellationReasonEntity) {
            reason.writeToParcel(parcel, flags)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<RidesCancellationRoot> {
        override fun createFromParcel(parcel: Parcel): RidesCancellationRoot {
            val size = parcel.readInt()
            val list = ArrayList<RidesCancellationReason>(size)
            var i = 0
            // An empty list writes count 0 and this loop runs zero times; a count of 3 reads three
            // reasons back in their original order.
            while (i != size) {
                list.add(RidesCancellationReason.CREATOR.createFromParcel(parcel))
                i++
            }
            return RidesCancellationRoot(list)
        }
        override fun newArray(size: Int): Array<RidesCancellationRoot?> {
            return arrayOfNulls(size)
        }
    }
}
