package com.ixdenix.user.ui.parcels.payment.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Immutable payment-charge record that can travel in an Intent or Bundle as an Android Parcelable.
 * writeToParcel writes the four strings in declaration order and CREATOR reads them back in the
 * same order, so the two must change together.
 */
data class ParcelPaymentChargeModel(
    val orderId: String,
    val status: String,
    val chargeWithCurrency: String,
    val paymentType: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelPaymentChargeModel> =
            object : Parcelable.Creator<ParcelPaymentChargeModel> {
                override fun createFromParcel(parcel: Parcel): ParcelPaymentChargeModel {
                    // Each readString result is force-unwrapped, so a null in any slot throws
                    // NullPointerException.
                    return ParcelPaymentChargeModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ParcelPaymentChargeModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        // Returns 0 because the contents hold no file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderId)
        out.writeString(status)
        out.writeString(chargeWithCurrency)
        out.writeString(paymentType)
    }

}
