package com.ixdenix.user.entities.ridesentities.direction

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Bidding Range
 *
 * @property minFareInCent lower bound of the offer fare, in cents
 * @property maxFareInCent upper bound of the offer fare, in cents
 * @property offerRecommendedFaresInCent recommended offer fares, in cents
 */
data class BiddingOfferRange(
    @SerializedName("min_fare")
    val minFareInCent: Int,
    @SerializedName("max_fare")
    val maxFareInCent: Int,
    @SerializedName("offer_recommended_fares")
    val offerRecommendedFaresInCent: ArrayList<Int>?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them: min, max, a presence marker,
     * then size and elements only when the marker is non-zero.
     */
    private constructor(parcel: Parcel) : this(
        minFareInCent = parcel.readInt(),
        maxFareInCent = parcel.readInt(),
        offerRecommendedFaresInCent = if (parcel.readInt() == 0) null
        else parcel.readInt().let { size ->
            ArrayList<Int>(size).apply {
                // Each index equals the current list size, so elements are appended in parcel
                // order.
                repeat(size) {
                    add(index = it, element = parcel.readInt())
                }
            }
        }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(minFareInCent)
        out.writeInt(maxFareInCent)
        // A leading 0/1 marks whether the list follows
        if (offerRecommendedFaresInCent == null) {
            // A null list writes only the marker and no size, so it is read back as null rather
            // than empty.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(offerRecommendedFaresInCent.size)
            for (fare in offerRecommendedFaresInCent) {
                out.writeInt(fare)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BiddingOfferRange> {
        override fun createFromParcel(parcel: Parcel): BiddingOfferRange {
            return BiddingOfferRange(parcel)
        }

        override fun newArray(size: Int): Array<BiddingOfferRange?> {
            return arrayOfNulls(size)
        }
    }
}
