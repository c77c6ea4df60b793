/*
 * Holds a bidding driver's id, name, photo, optional rating and vehicle, mapped from JSON by Gson,
 * and moves it across Android Parcels by writing the four strings in field order and then letting
 * the vehicle append its own fields inline.
 */
package com.ixdenix.user.entities.ridesentities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BiddingRider(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("profile_pic") val photo: String,
        @SerializedName("rating") val rating: String?,
        @SerializedName("vehicle") val vehicle: BiddingRiderVehicle
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BiddingRider> = BiddingRiderCreator()
    }

    override fun describeContents() = 0

    /**
     * The write order here must match the reads in createFromParcel, and a null rating passes
     * through writeString like any other string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(photo)
        out.writeString(rating)
        vehicle.writeToParcel(out, flags)
    }

    private class BiddingRiderCreator : Parcelable.Creator<BiddingRider> {
        override fun createFromParcel(source: Parcel) = BiddingRider(
                source.readString(), source.readString(), source.readString(), source.readString(),
                BiddingRiderVehicle.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<BiddingRider?> = arrayOfNulls(size)

    }
}
