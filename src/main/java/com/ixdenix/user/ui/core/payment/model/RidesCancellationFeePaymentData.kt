/*
 * Carries a ride's cancellation fee details between Android components as a Parcelable.
 * writeToParcel and CREATOR must handle the fields in the same order: rideId, hashedId,
 * currencySymbol, then feeAmountInCent.
 */
package com.ixdenix.user.ui.core.payment.model

import android.os.Parcel
import android.os.Parcelable

data class RidesCancellationFeePaymentData(
    val rideId: String,
    val hashedId: String?,
    val currencySymbol: String?,
    val feeAmountInCent: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing this write order without matching createFromParcel would make the fields read back
     * into the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rideId)
        dest.writeString(hashedId)
        dest.writeString(currencySymbol)
        dest.writeInt(feeAmountInCent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RidesCancellationFeePaymentData> = object : Parcelable.Creator<RidesCancellationFeePaymentData> {
            override fun createFromParcel(source: Parcel): RidesCancellationFeePaymentData {
                // rideId is non-null in the constructor, so its null assertion throws if the
                // parcel holds null at that position.
                return RidesCancellationFeePaymentData(source.readString()!!, source.readString(), source.readString(), source.readInt())
            }

            override fun newArray(size: Int): Array<RidesCancellationFeePaymentData?> {
                return arrayOfNulls<RidesCancellationFeePaymentData>(size)
            }
        }
    }
}
