/*
 * Wraps the vehicle model name from the car_models JSON key and parcels it as a single string, so
 * an enclosing parcelable can write and read it inline with no type header.
 */
package com.ixdenix.user.entities.ridesentities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BiddingRiderVehicle(
        @SerializedName("car_models") val name: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BiddingRiderVehicle> = BiddingRiderVehicleCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    private class BiddingRiderVehicleCreator : Parcelable.Creator<BiddingRiderVehicle> {
        /**
         * Reads back the one string that writeToParcel wrote.
         */
        override fun createFromParcel(source: Parcel) = BiddingRiderVehicle(source.readString())

        override fun newArray(size: Int): Array<BiddingRiderVehicle?> = arrayOfNulls(size)
    }
}
