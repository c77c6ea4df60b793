/*
 * Carries the currency symbol from the symbol JSON key and parcels it as one string, which
 * RiderBiddingOffer writes and reads inline inside its own parcel.
 */
package com.ixdenix.user.entities.ridesentities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OfferedPaymentInfo(
        @SerializedName("symbol") val currency: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferedPaymentInfo> = OfferedPaymentInfoCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currency)
    }

    private class OfferedPaymentInfoCreator : Parcelable.Creator<OfferedPaymentInfo> {
        /**
         * Consumes exactly one string, so the reads that follow in the offer's parcel stay
         * aligned.
         */
        override fun createFromParcel(source: Parcel) = OfferedPaymentInfo(source.readString())

        override fun newArray(size: Int): Array<OfferedPaymentInfo?> = arrayOfNulls(size)
    }
}
