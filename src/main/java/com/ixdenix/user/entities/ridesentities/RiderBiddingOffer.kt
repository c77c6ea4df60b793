/*
 * Describes one driver's bid on a ride, mapped from JSON, with amounts, expiry times, the driver,
 * pickup ETA and payment info. writeToParcel flattens every field, including the nested objects,
 * into one Parcel in a fixed order, and RiderBiddingOfferCreator reads them back in exactly that
 * order, so any field added or moved must change both sides together. Nullable ints are stored as
 * a presence flag followed by the value.
 */
package com.ixdenix.user.entities.ridesentities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RiderBiddingOffer(
        @SerializedName("offer_id") val offerId: String,
        @SerializedName("ride_id") val rideId: String,
        @SerializedName("substitute_service_name") val substituteServiceName: String?,
        @SerializedName("service_status") val serviceStatus: Int?,
        @SerializedName("server_time") var serverTime: Long,
        @SerializedName("expires_at") val expiresAt: Long,
        @SerializedName("user_waiting_timeout") val userWaitingTimeout: Int,
        @SerializedName("offer_amount") val offerAmount: Int,
        @SerializedName("discounted_amount") val discountedAmount: Int,
        @SerializedName("has_discount") val hasDiscount: Boolean,
        @SerializedName("driver") val driver: BiddingRider,
        @SerializedName("pickup_eta") val pickupEta: OfferedPickupEta,
        @SerializedName("payment_info") val paymentInfo: OfferedPaymentInfo,
        @SerializedName("pickup_fee") private val _pickupFeeInCent: Int?
) : Parcelable {

    /**
     * Falls back to 0 when pickup_fee was absent, so a missing fee and a zero fee look the same to
     * callers.
     */
    val pickupFee: Int get() = _pickupFeeInCent ?: 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RiderBiddingOffer> = RiderBiddingOfferCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(offerId)
        out.writeString(rideId)
        out.writeString(substituteServiceName)
        // Presence flag: null writes only 0, while a status of 3 writes 1 then 3; the creator
        // reads the flag first to know whether a value follows.
        if (serviceStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(serviceStatus)
        }
        out.writeLong(serverTime)
        out.writeLong(expiresAt)
        out.writeInt(userWaitingTimeout)
        out.writeInt(offerAmount)
        out.writeInt(discountedAmount)
        // The boolean goes in as 1 or 0 and is read back as true for any nonzero int.
        out.writeInt(if (hasDiscount) 1 else 0)
        driver.writeToParcel(out, flags)
        pickupEta.writeToParcel(out, flags)
        paymentInfo.writeToParcel(out, flags)
        if (_pickupFeeInCent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(_pickupFeeInCent)
        }
    }

    private class RiderBiddingOfferCreator : Parcelable.Creator<RiderBiddingOffer> {
        /**
         * Argument order is the read order: each flag read comes before its optional int, and the
         * nested creators each consume their own fields from the same stream.
         */
        override fun createFromParcel(source: Parcel) = RiderBiddingOffer(source.readString(),
                source.readString(), source.readString(), if (source.readInt() == 0) null else source.readInt(),
                source.readLong(), source.readLong(), source.readInt(), source.readInt(), source.readInt(),
                source.readInt() != 0, BiddingRider.CREATOR.createFromParcel(source),
                OfferedPickupEta.CREATOR.createFromParcel(source),
                OfferedPaymentInfo.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else source.readInt())

        override fun newArray(size: Int): Array<RiderBiddingOffer?> = arrayOfNulls(size)

    }
}
